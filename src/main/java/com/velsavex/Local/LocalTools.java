package com.velsavex.Local;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsavex.jni.JNIHelper;

/**
 * Values kept across starts of the game, in its shared preferences.
 */
public class LocalTools {
    private static SharedPreferences data() {
        return JNIHelper.activity.getSharedPreferences("LocalTools", Context.MODE_PRIVATE);
    }

    /** A missing value is "". */
    public static String getLocalDataStr(String key) {
        return data().getString(key, "");
    }

    public static void setLocalDataStr(String key, String value) {
        data().edit().putString(key, value).apply();
    }

    /** A missing value is 0. */
    public static long getLocalDataLong(String key) {
        return data().getLong(key, 0);
    }

    public static void setLocalDataLong(String key, long value) {
        data().edit().putLong(key, value).apply();
    }
}
