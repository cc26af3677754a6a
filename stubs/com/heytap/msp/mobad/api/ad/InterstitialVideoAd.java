// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
// The video is complete after PLAY_MILLIS on screen.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends StandInAd {
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId);
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    @Override
    void onFilled() {
        listener.onAdReady();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    public void showAd() {
        showDialog(() -> listener.onAdClick(), () -> listener.onAdClose());
        listener.onAdShow();
        afterPlaying(() -> listener.onVideoPlayComplete());
    }
}
