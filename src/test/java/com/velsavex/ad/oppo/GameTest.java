/*
 * Covers the channel's calls other than banners and interstitials: the float icon, the splash
 * shown when the game returns, the exit flow and the links it opens. Results are read from
 * Robolectric's record of started activities, dialogs and process kills, and from the listener's
 * printouts.
 */
package com.velsavex.ad.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Process;
import android.view.View;
import android.widget.RelativeLayout;

import com.nearme.game.sdk.GameCenterSDK;
import com.velsavex.jni.JNIHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Float icon, return splash, game exit, links. */
public class GameTest extends GameStart {
    @Test
    public void floatIconSitsAtItsDpPositionAndOpensTheGameCenter() {
        ad.showFloatIcon(40, 80);
        View icon = game.findViewById(R.id.native_icon);
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) ((View) icon.getParent().getParent()).getLayoutParams();
        // The dp arguments come out as pixel margins through the same conversion the icon class
        // offers.
        assertEquals(NativeIconAd.dip2px(game, 40), place.leftMargin);
        assertEquals(NativeIconAd.dip2px(game, 80), place.topMargin);
        icon.performClick();
        // A click on the icon opens the game center's leisure page.
        assertEquals(GameCenterSDK.LEISURE_PAGE, shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void returnSplashShowsInPortraitOrLandscapeAndIsDismissed() {
        // A minute passes first so a return splash is due; the next test shows 30 s after a splash
        // is too soon and 60 s is enough.
        idle(60_000);
        ad.doRestart();
        // 600 ms gives the splash time to appear after doRestart.
        idle(600);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertFalse(shown(latestDialog(), "demo-splash").isEmpty());
        // It is gone again within 3 s.
        idle(3000);
        assertFalse(splash.isShowing());
        // Reassigned on the cached SdkConfig, so the next splash uses landscape without re-init.
        JNIHelper.getSdkConfig().screenOrientation = "landscape";
        idle(60_000);
        ad.doRestart();
        idle(600);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shown(latestDialog(), "demo-splash").isEmpty());
    }

    @Test
    public void restartSplashWaitsForTheIntervalAndNeedsIsSplash() throws Exception {
        idle(60_000);
        ad.doRestart();
        idle(600);
        int splashes = ShadowDialog.getShownDialogs().size();
        idle(30_000);
        ad.doRestart();
        idle(600);
        assertEquals(splashes, ShadowDialog.getShownDialogs().size());
        idle(30_000);
        ad.doRestart();
        idle(600);
        assertEquals(splashes + 1, ShadowDialog.getShownDialogs().size());
        local("isSplash", false);
        idle(61_000);
        ad.doRestart();
        idle(600);
        assertEquals(splashes + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void gameExitConfirmKillsTheProcessAndExitAd2ShowsAnInterstitial() {
        ad.gameExit();
        // With the asset's settings gameExit opens a confirm dialog and also shows the default
        // interstitial.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        idle(0);
        assertTrue(printed().contains("sendEvent: 默认插屏广告展示成功"));
        // Nothing is killed until the positive button is pressed.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(printed().contains("sendEvent: 游戏退出-点击"));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitAd1StartsTheFullScreenVideoAndNoExitAdShowsNoAd() throws Exception {
        // With no exit_ad no interstitial video is created; with 1 one is, and no interstitial
        // call is logged.
        JNIHelper.config.getJSONObject("local").remove("exit_ad");
        ad.gameExit();
        idle(0);
        assertNull(ad.mInterstitialVideoAd);
        local("exit_ad", 1);
        ad.gameExit();
        idle(0);
        assertNotNull(ad.mInterstitialVideoAd);
        assertFalse(printed().contains("调用插屏广告"));
    }

    @Test
    public void moreGamesStorePageAndMiniGameOpenTheirLinks() {
        ad.showNativeMoreGame();
        assertEquals(GameCenterSDK.LEISURE_PAGE, shadowOf(game).getNextStartedActivity().getData());
        ad.gotoYSIntent();
        // The store page and the mini-game each open their fixed link.
        assertEquals("market://details?id=com.velsavex.hpryxscj.nearme.gamecenter",
                shadowOf(game).getNextStartedActivity().getDataString());
        ad.gotoMiniGameIntent();
        assertEquals("hap://game/com.velsavex.hcxssfr.kyx.nearme.gamecenter",
                shadowOf(game).getNextStartedActivity().getDataString());
    }
}
