// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
