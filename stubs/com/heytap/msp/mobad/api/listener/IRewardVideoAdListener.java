// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick(long playedMillis);

    void onReward(Object... info);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long playedMillis);

    void onLandingPageOpen();

    void onLandingPageClose();
}
