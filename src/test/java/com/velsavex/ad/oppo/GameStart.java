/*
 * Base for the ad tests: before each test it sends System.out to a buffer so the example
 * listener's printouts can be searched, clears the static view fields of the native ad classes,
 * sets the game center's real-name result and builds a fresh GameActivity through Robolectric's
 * setup. Helpers advance the main looper, edit the live local config and find or click views by
 * their text. After each test the real stdout is put back.
 */
package com.velsavex.ad.oppo;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.nearme.game.sdk.GameCenterSDK;
import com.velsavex.example.GameActivity;
import com.velsavex.jni.JNIHelper;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Starts the example game before each test and keeps what its listener prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameStart {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;
    GameActivity game;
    OppoAd ad;

    @Before
    public void startGame() throws Exception {
        stdout = System.out;
        // Autoflush is on so each println reaches the buffer before printed() reads it.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        // The native ads keep their views in static fields, which outlive the last test's activity.
        for (Class<?> c : new Class<?>[]{NativeBannerAdNew.class, NativeInterstitialAdNew.class, NativeInterstitalAd.class}) {
            for (String name : new String[]{"rootContainer", "nativeAdView"}) {
                Field view = c.getDeclaredField(name);
                view.setAccessible(true);
                view.set(null, null);
            }
        }
        // Default real-name result for every test; SetUpTest sets others and calls start again.
        GameCenterSDK.setVerifiedInfo(null, 1012);
        start();
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    /**
     * Each call runs GameActivity.onCreate again, so JNIHelper rereads config.json and earlier
     * local edits are lost.
     */
    void start() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ad = game.ad;
    }

    String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    static void idle(long millis) {
        // The paused main looper runs every task due within this span and moves its clock forward
        // by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void local(String key, Object value) throws JSONException {
        // Writes into the object JNIHelper reads on each call, so the change applies to the next
        // ad call.
        JNIHelper.config.getJSONObject("local").put(key, value);
    }

    /** The shown views under root whose text holds text. */
    static ArrayList<View> shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    static void click(View root, String text) {
        // Fails the test with the text named if nothing matches, then clicks the first match.
        ArrayList<View> found = shown(root, text);
        assertFalse("no view shows " + text, found.isEmpty());
        found.get(0).performClick();
    }

    View screen() {
        return game.getWindow().getDecorView();
    }

    static View latestDialog() {
        // The last dialog Robolectric recorded; a dialog must have been shown before this is
        // called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }
}
