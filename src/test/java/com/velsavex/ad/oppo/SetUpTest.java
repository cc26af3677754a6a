/*
 * Checks what building GameActivity sets up through OppoAd: SDK start with the configured ids, the
 * welcome splash, one permission request, the real-name check and the privacy dialog. Each test
 * starts from GameStart's fresh activity; the real-name tests change GameCenterSDK's result and
 * call start again so onCreate runs once more.
 */
package com.velsavex.ad.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** What the game's start sets up. */
public class SetUpTest extends GameStart {
    /**
     * Scans every OppoAd line logged so far in this test for the given text.
     */
    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OppoAd")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void channelSetUpReadsAppKeyAndStartsTheSdksWithTheConfiguredIds() {
        // The two labels use different separators, a spaced colon and a full-width colon, so the
        // expected texts must keep them as they are.
        assertTrue(logged("app_key : demo-app-key"));
        assertTrue(logged("app_id：demo-app-id"));
        assertTrue(MobAdManager.getInstance().isInit());
    }

    @Test
    public void welcomeSplashAdvancesItsBarAndIsGoneAfterThreeSeconds() {
        // The welcome splash is the first dialog shown after the game starts.
        Splash splash = (Splash) ShadowDialog.getShownDialogs().get(0);
        ProgressBar bar = splash.findViewById(R.id.progress_bar);
        assertTrue(splash.isShowing());
        idle(1500);
        // Halfway through its 3 s the bar is between 40 and 60, so it advances with elapsed time.
        assertTrue(bar.getProgress() > 40 && bar.getProgress() < 60);
        // com.velsavex.ad.oppo has no known prefix: the layout's logo stays.
        ImageView logo = splash.findViewById(R.id.logo);
        // With no known package prefix the splash keeps the layout's own logo resource.
        assertEquals(R.drawable.yw_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        idle(1500);
        assertFalse(splash.isShowing());
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void permissionsAreAskedOnceInOneRequestAndNotWhenGranted() {
        String[] all = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION};
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // All five permissions go in a single request with code 100.
        assertEquals(Arrays.asList(all), Arrays.asList(request.requestedPermissions));
        assertEquals(100, request.requestCode);
        shadowOf(game).grantPermissions(all);
        ad.showInterstitial();
        // Once they are granted, a later ad call makes no new request, so the last request is
        // still the same object.
        assertSame(request, shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void realNameCheckToastsTheAgeAndCode1013EndsTheGame() {
        // Age 16 with code 0 toasts the minor text, 18 the adult text; code 1013 finishes the
        // activity and kills the process.
        GameCenterSDK.setVerifiedInfo("16", 0);
        start();
        assertEquals("已实名但未成年", ShadowToast.getTextOfLatestToast());
        GameCenterSDK.setVerifiedInfo("18", 0);
        start();
        assertEquals("已实名且已成年，尽情玩游戏吧~", ShadowToast.getTextOfLatestToast());
        GameCenterSDK.setVerifiedInfo(null, 1013);
        start();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void realNameRules1012AndANonNumericAgeLetThePlayGoOnSilently() {
        // GameStart's code 1012 shows no toast and keeps the game running, and so does a
        // non-numeric age.
        assertFalse(game.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        GameCenterSDK.setVerifiedInfo("unknown", 0);
        start();
        assertFalse(game.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void privacyDialogOpensThePolicyAgreeClosesAndDeclineEndsTheGame() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // text5 starts WebActivity, which loads the privacy_url local setting, here an asset page.
        dialog.findViewById(R.id.text5).performClick();
        Intent policy = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, policy).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        // Agree dismisses the dialog and the game keeps running; decline on the dialog that
        // showPrivacyAgreement opens finishes the activity.
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        ad.showPrivacyAgreement();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        assertTrue(game.isFinishing());
    }
}
