/*
 * Checks the static drawing and unit helpers of the ad views on small solid bitmaps, apart from
 * any ad load; a round clip keeps the size and recycles its input, and the dp and px conversions
 * round to the nearest whole number.
 */
package com.velsavex.ad.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.squareup.picasso.Transformation;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Drawing helpers. */
public class DrawingTest extends GameStart {
    private static Bitmap red(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void roundTransformKeepsTheSizeAndRecyclesTheSource() {
        // CircleTransform is an inner class, so an enclosing NativeIconAd instance is needed to
        // build it.
        Transformation round = new NativeIconAd(game).new CircleTransform(10);
        Bitmap source = red(40, 30);
        Bitmap clipped = round.transform(source);
        assertTrue(source.isRecycled());
        assertEquals(40, clipped.getWidth());
        assertEquals(30, clipped.getHeight());
        assertEquals("round : radius = 10", round.key());
    }

    @Test
    public void roundDrawableHasTheGivenSizeAndANegativeRadiusGivesNull() {
        // The drawable's bitmap has exactly the requested width and height, 60 by 40.
        Bitmap rounded = ((BitmapDrawable) NativeInterstitialAdNew.getRoundDrawableByColor(Color.BLUE, 60, 40)).getBitmap();
        assertEquals(60, rounded.getWidth());
        assertEquals(40, rounded.getHeight());
        assertNull(NativeInterstitalAd.toRoundCorner(red(10, 10), -1));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpAndPxRoundToTheNearest() {
        assertEquals(31, Splash.dip2px(game, 10.2f));
        assertEquals(10, Splash.px2dip(game, 31));
    }
}
