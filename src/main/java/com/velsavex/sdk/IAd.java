/*
 * Contract between the game and an ad channel: the game's activity forwards its life-cycle
 * callbacks through the do* methods, asks for banners, interstitials, videos, the float icon and
 * store or mini-game links through the other calls, and hands init the listeners the channel
 * reports back to. What each call shows is up to the implementation.
 */
package com.velsavex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * An ad channel as the game drives it: the game's activity forwards its life cycle here and asks
 * for each kind of ad.
 */
public interface IAd {
    /**
     * GameActivity calls doAttachBaseContext and doApplication before this and passes null for the
     * pay, share and login listeners.
     */
    void init(Context app, IPayListeners ipayl, IAdListeners ia, IShareListeners ivoil, ILoginListeners ili);

    void doApplication(Context context);

    void doAttachBaseContext(Context context);

    void showVideo();

    void initNativeInterstitial();

    void initNativeBanner();

    /**
     * Both banner calls take a position name; BannerTest shows that "over" asks for no banner.
     */
    void hideBanner(String position);

    void showBanner(String location);

    void showInterstitial();

    void showFullScreenVideo();

    void showNativeMoreGame();

    void gotoYSIntent();

    void gotoMiniGameIntent();

    void showPrivacyAgreement();

    void doRestart();

    void doPause();

    void doResume();

    void doStart();

    void doStop();

    void doDestroy();

    void doNewIntent(Intent intent);

    void doOnConfigurationChanged(Configuration configuration);

    void doOnLowMemory();

    void doOnTerminate();

    void doOnTrimMemory();

    void showFloatIcon(int px, int py);

    void loginOut();

    void login();

    void share();

    void gameExit();
}
