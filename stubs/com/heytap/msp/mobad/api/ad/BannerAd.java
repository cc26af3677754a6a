// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd extends StandInAd {
    private IBannerAdListener listener;
    private View adView;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
        adView = adView(() -> listener.onAdClick(), () -> {
            adView.setVisibility(View.GONE);
            listener.onAdClose();
        });
        adView.setVisibility(View.GONE);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    /** The banner's view, shown once an ad fills it. */
    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        request();
    }

    @Override
    void onFilled() {
        listener.onAdReady();
        adView.setVisibility(View.VISIBLE);
        listener.onAdShow();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
