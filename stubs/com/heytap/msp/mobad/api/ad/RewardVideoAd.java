// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
// Ready between a filled load and the show; the video is complete, and rewarded, after
// PLAY_MILLIS on screen; closing it before then gives no reward.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.SystemClock;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends StandInAd {
    /** The reward scene of a played video: the reward is given when the video completes. */
    static final int SCENE_PLAY_COMPLETE = 1;

    private final IRewardVideoAdListener listener;
    private boolean ready = false;
    private long shownAt = 0;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        ready = false;
        request();
    }

    public void loadAd(RewardVideoAdParams params) {
        loadAd();
    }

    @Override
    void onFilled() {
        ready = true;
        listener.onAdSuccess();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    public boolean isReady() {
        return ready;
    }

    public int getRewardScene() {
        return SCENE_PLAY_COMPLETE;
    }

    public void showAd() {
        ready = false;
        shownAt = SystemClock.uptimeMillis();
        showDialog(() -> listener.onAdClick(played()), () -> listener.onVideoPlayClose(played()));
        listener.onVideoPlayStart();
        afterPlaying(() -> {
            listener.onVideoPlayComplete();
            listener.onReward();
        });
    }

    private long played() {
        return SystemClock.uptimeMillis() - shownAt;
    }
}
