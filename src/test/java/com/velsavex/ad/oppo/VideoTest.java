package com.velsavex.ad.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velsavex.Type.AdType;
import com.velsavex.jni.JNIHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Reward and full-screen videos. */
public class VideoTest extends GameStart {
    /**
     * Counts every dialog Robolectric has recorded as shown, so tests compare it with a count
     * taken earlier.
     */
    private static int dialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void rewardVideoPlaysToItsRewardAndAnEarlyCloseFails() {
        ad.showVideo();
        idle(0);
        assertFalse(shown(latestDialog(), "demo-video").isEmpty());
        // 5000 ms matches PLAY_MILLIS, so the dialog is still up when completion and the reward
        // fire.
        idle(5000);
        assertTrue(printed().contains("doComplete: Video"));
        click(latestDialog(), "关闭");
        assertFalse(printed().contains("doFail"));
        ad.showVideo();
        // 1000 ms is short of PLAY_MILLIS, so the close below comes before completion.
        idle(1000);
        click(latestDialog(), "关闭");
        assertTrue(printed().contains("doFail: Video 视频未播放完成,请看完视频！"));
    }

    @Test
    public void anEmptyVideoIdTakesTheFailurePath() throws Exception {
        // An empty position id makes StandInAd.request call onFailed, so no dialog is added.
        local("video_pos_id", "");
        int before = dialogs();
        ad.showVideo();
        idle(0);
        assertEquals(before, dialogs());
        assertTrue(printed().contains("sendEvent: 视频广告播放成功发奖励"));
    }

    @Test
    public void preloadedRewardVideoFailsFirstThenShowsAndAnExpiredOneIsReloadedAndShown() {
        ad.preLoadAd = true;
        ad.showVideo();
        assertTrue(printed().contains("doFail: Video 暂无视频广告"));
        idle(0);
        click(latestDialog(), "关闭");
        idle(0);
        int before = dialogs();
        ad.showVideo();
        idle(5000);
        assertEquals(before + 1, dialogs());
        assertTrue(printed().contains("doComplete: Video"));
        click(latestDialog(), "关闭");
        // 602 s passes the 600-second expiry tested below, so the cached ad is stale and the next
        // show reloads it.
        idle(602_000);
        ad.showVideo();
        assertTrue(ad.rewardVideoLoadShow);
        idle(0);
        assertEquals(before + 2, dialogs());
        click(latestDialog(), "关闭");
        // With limit -1, split keeps trailing empty pieces, so pieces minus one counts every
        // match, even one at the end: the closes at 56 and 69 give 2.
        assertEquals(2, printed().split("doFail: Video 视频未播放完成", -1).length - 1);
    }

    @Test
    public void aPreloadedVideoNotReadyIsReloadedAndFails() {
        ad.preLoadAd = true;
        ad.showVideo();
        idle(0);
        // The load from the first show has not been answered yet, so this show also fails.
        ad.showVideo();
        assertEquals(2, printed().split("doFail: Video 暂无视频广告", -1).length - 1);
        int before = dialogs();
        // The fill arrives here but no dialog is shown until the next showVideo.
        idle(0);
        assertEquals(before, dialogs());
        ad.showVideo();
        idle(0);
        assertEquals(before + 1, dialogs());
    }

    @Test
    public void aPreloadedVideoWithNoFillFailsWithoutARewardOrAReloadLoop() throws Exception {
        local("video_pos_id", "");
        ad.preLoadAd = true;
        ad.showVideo();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // At most five tasks are run, so a load that kept re-posting itself leaves the looper busy
        // and fails the next assertion instead of hanging.
        for (int task = 0; task < 5 && !main.isIdle(); task++) {
            main.runOneTask();
        }
        assertTrue(main.isIdle());
        assertFalse(printed().contains("doComplete"));
        assertTrue(printed().contains("doFail: Video 暂无视频广告"));
    }

    @Test
    public void adsExpireStrictlyAfter600Seconds() {
        // A ready time of 0 must not count as overdue, even 700 s later.
        ad.defaultVideoIsReadyTime = 0;
        idle(700_000);
        assertFalse(ad.checkAdIsOverdu(AdType.YzAdType.REWARDVIDEO));
        ad.defaultVideoIsReadyTime = JNIHelper.getNowTime();
        // Exactly 600000 ms is still fresh; one more second makes the ad overdue.
        idle(600_000);
        assertFalse(ad.checkAdIsOverdu(AdType.YzAdType.REWARDVIDEO));
        idle(1000);
        assertTrue(ad.checkAdIsOverdu(AdType.YzAdType.REWARDVIDEO));
    }

    @Test
    public void fullScreenVideoLoadsFirstShowsNextAndFallsBackToTheInterstitial() {
        // The first call only loads, so no show event is expected yet.
        ad.showFullScreenVideo();
        idle(0);
        assertFalse(printed().contains("插屏视频-展示成功"));
        ad.showFullScreenVideo();
        idle(5000);
        assertTrue(printed().contains("sendEvent: 插屏视频-展示成功"));
        assertTrue(printed().contains("sendEvent: 插屏视频-视频广告播放完成"));
        // The video was used up by the show above, so this call falls back to the default
        // interstitial.
        ad.showFullScreenVideo();
        idle(0);
        assertTrue(printed().contains("sendEvent: 默认插屏广告展示成功"));
    }

    @Test
    public void fullScreenVideoNotReadyOnAnExitRequestHasNoFallback() throws Exception {
        local("exit_ad", 1);
        ad.showFullScreenVideo();
        // The exit request comes while the video is still loading.
        ad.gameExit();
        idle(0);
        assertFalse(printed().contains("默认插屏广告展示成功"));
    }

    @Test
    public void preloadedFullScreenVideoIsReloadedAndShownOnceExpired() {
        ad.preLoadAd = true;
        ad.showFullScreenVideo();
        // 601 s passes the expiry, so the second call reloads the ad asynchronously and the show
        // event appears only after idle(0).
        idle(601_000);
        ad.showFullScreenVideo();
        assertFalse(printed().contains("插屏视频-展示成功"));
        idle(0);
        assertTrue(printed().contains("sendEvent: 插屏视频-展示成功"));
    }
}
