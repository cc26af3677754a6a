package com.velsavex.common;

import android.util.Log;

public class LogUtil {
    /**
     * Logs the values one after the other, such as a label and its value.
     */
    public static void debug(String tag, Object... values) {
        StringBuilder msg = new StringBuilder();
        for (Object value : values) {
            msg.append(value);
        }
        Log.d(tag, msg.toString());
    }
}
