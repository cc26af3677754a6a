/*
 * Keeps the game's activity, its IAd channel and the parsed assets/config.json in static fields
 * that the ad code reads from anywhere. init must run first: it stores the activity and the
 * channel, parses the whole asset as UTF-8 JSON and caches the "sdk" section as an SdkConfig, and
 * most other methods then read those fields. getAdConfig builds a new AdConfig on each call from
 * the named entry under "ad". The local getters read the "local" object live, so puts and removes
 * made on config later show up at once. The rest are toast, dialog, navigation-bar and network
 * helpers.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.velsavex.configs.AdConfig;
import com.velsavex.configs.SdkConfig;
import com.velsavex.sdk.IAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * What the game hands the ad channel: its activity, the running IAd, and the settings of
 * assets/config.json ("sdk", the ids of each channel under "ad", and the "local" switches).
 */
public class JNIHelper {
    public static Activity activity = null;
    public static IAd ad = null;
    public static JSONObject config = null;
    private static SdkConfig sdkConfig = null;

    /**
     * The game calls this first, from its activity, with the channel it runs.
     */
    public static void init(Activity gameActivity, IAd gameAd) {
        activity = gameActivity;
        ad = gameAd;
        // try-with-resources closes the asset stream whether or not parsing succeeds; a missing or
        // malformed file stops the start with IllegalStateException instead of leaving config
        // null.
        try (InputStream in = activity.getAssets().open("config.json")) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("assets/config.json cannot be read", e);
        }
        // The "sdk" section is copied once here, so later edits to config do not reach sdkConfig;
        // its fields are public, though, and GameTest reassigns screenOrientation on this same
        // instance.
        JSONObject sdk = config.optJSONObject("sdk");
        sdkConfig = new SdkConfig();
        sdkConfig.adName = sdk.optString("adName");
        sdkConfig.screenOrientation = sdk.optString("screenOrientation");
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * name must be a key under "ad"; keys missing inside that entry come back as "" from
     * optString.
     */
    public static AdConfig getAdConfig(String name) {
        JSONObject ids = config.optJSONObject("ad").optJSONObject(name);
        AdConfig adConfig = new AdConfig();
        adConfig.app_id = ids.optString("app_id");
        adConfig.appSecret = ids.optString("appSecret");
        adConfig.splash_pos_id = ids.optString("splash_pos_id");
        return adConfig;
    }

    /**
     * Looked up again on each call rather than cached, which is what lets tests change local
     * settings without calling init again.
     */
    private static JSONObject local() {
        return config.optJSONObject("local");
    }

    /** A missing or null value is null. */
    public static String getLocalConfigStr(String key) {
        // isNull is true both for an absent key and for a JSON null, so both give null; any other
        // value, a number for instance, comes back as its string form.
        return local().isNull(key) ? null : local().optString(key);
    }

    /** A missing value is 0. */
    public static int getLocalConfigInt(String key) {
        // optInt also coerces a numeric string, so "60" and 60 both give 60.
        return local().optInt(key);
    }

    /** A missing value is false. */
    public static boolean getLocalConfigBool(String key) {
        return local().optBoolean(key);
    }

    /** A missing value is null. */
    public static JSONArray getLocalConfigJSONArray(String key) {
        return local().optJSONArray(key);
    }

    /**
     * has is true for a key set to JSON null while localConfigIsNull is also true for it, so the
     * pair tells a null setting apart from an absent one.
     */
    public static boolean isLocalConfigKey(String key) {
        return local().has(key);
    }

    public static boolean localConfigIsNull(String key) {
        return local().isNull(key);
    }

    public static void hideNavbar(Activity target) {
        // Acts on the activity passed in, not the stored one; sticky immersive mode lets the bars
        // reappear briefly on a swipe and hide again.
        target.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so the result is false rather than an
        // exception.
        return info != null && info.isConnected();
    }

    /**
     * Tells the player that there is no network and offers the network settings.
     */
    public static void setNetworkMethod() {
        new AlertDialog.Builder(activity)
                .setTitle("网络不可用")
                .setMessage("请打开网络后再试")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Started from the stored activity; the negative button has no listener
                        // and only dismisses the dialog.
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Asks the running ad channel for a banner. */
    public static void showBanner(String location) {
        ad.showBanner(location);
    }

    /** Milliseconds. */
    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    public static void showToast(final String msg) {
        // Posted to the UI thread because a Toast must be shown there, so this may be called from
        // any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
