// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends StandInAd {
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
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
    }
}
