// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
// A splash ad loads as soon as it is built, shows full screen and is dismissed after SHOW_MILLIS.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd extends StandInAd {
    static final long SHOW_MILLIS = 3000;

    private final ISplashAdListener listener;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        super(activity, posId);
        this.listener = listener;
        request();
    }

    @Override
    void onFilled() {
        showDialog(() -> listener.onAdClick(), () -> listener.onAdDismissed());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
        main.postDelayed(() -> {
            if (isShowing()) {
                dialog.dismiss();
                listener.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    public void destroyAd() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
