/*
 * Reads the screen size from the context's current display metrics, either as raw pixels or
 * divided by the density to give dp; nothing is cached, so each call reflects the present
 * configuration.
 */
package com.velsavex.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size, in pixels or in dp.
 */
public class DensityUtil {
    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getWidthInDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The int pixel count is divided by a float density, so fractions are kept: 1080 px at
        // density 3.0 gives 360.0 dp, and 1080 px at 2.75 gives about 392.7.
        return metrics.widthPixels / metrics.density;
    }

    public static float getHeightInDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
