/*
 * Connects the game's IAd calls to an ad SDK and a game-center SDK and reports results back
 * through the IAdListeners passed to init. doApplication starts both SDKs with the config looked
 * up by name; init then builds a full-screen overlay with a bottom-aligned banner container,
 * requests permissions, checks verified age and raises a dialog. The show methods pick between
 * native ads (built from JSON id lists) and default SDK ads, falling back to the default when a
 * native list has no entry. Public boolean flags shared across the SDK callbacks (isBanner,
 * isBannerShow, videostate, rewardVideoLoadShow, interstitialVideoAdIsReady, insertVideoLoadShow,
 * preLoadAd) decide what each later call does. init must run before any show method, because _app,
 * _iAdListeners and the containers are set there, and the splash methods read adConfig, which only
 * doApplication assigns.
 */
package com.velsavex.ad.oppo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.util.AppUtil;
import com.velsavex.Local.LocalTools;
import com.velsavex.Type.AdType;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdConfig;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAd;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IPayListeners;
import com.velsavex.sdk.IShareListeners;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Nearly every method casts _app to Activity, either for runOnUiThread or to build SDK views, so
 * the Context given to init has to be the hosting Activity; any other Context fails with
 * ClassCastException on first use.
 */
public class OppoAd implements IAd {
    /**
     * Used as the key for JNIHelper.getAdConfig in doApplication and as the log tag inside the
     * exit callbacks.
     */
    private String name = "OppoAd";
    /**
     * Stays null until doApplication runs; portraitSplashAd and landscapeSplashAd read
     * splash_pos_id from it.
     */
    private AdConfig adConfig = null;

    /**
     * Assigned in init and reused by every later call; the native ad helpers receive it cast to
     * Activity.
     */
    public Context _app = null;

    /**
     * Holds the default BannerAd view once createBanner adds it; showAdBanner, hideBanner and
     * hideDefaultBanner toggle its visibility and skip it while it has no children.
     */
    private RelativeLayout bannerContainer = null;
    /**
     * Full-screen overlay added over the Activity content in init; its only child is
     * bannerContainer.
     */
    private RelativeLayout rootContainer = null;

    /**
     * Replaced on every showVideo(String) call when preloading is off; with preloading on,
     * initDefaultVideo creates it once and its callbacks reload the same instance.
     */
    RewardVideoAd mRewardVideoAd = null;

    private BannerAd mBannerAd = null;

    /**
     * Receives every result for the game: doComplete for a reward, doFail for a failed or
     * cut-short video, sendEvent for tracking events.
     */
    public IAdListeners _iAdListeners = null;

    /**
     * Entry i is built from element i of native_banner_pos_id, so showNativeBannerAd's idIndex is
     * a position in that config array.
     */
    private List<NativeBannerAdNew> bannerList = null;

    /**
     * Built by initNativeInterstitial in the order of native_intersititial_pos_id;
     * showNativeInterstitialAd and preLoadNativeIntersitialAd index into it.
     */
    private List<NativeInterstitialAdNew> nativeInterstitialList = null;

    public InterstitialVideoAd mInterstitialVideoAd = null;

    /**
     * Stamped with JNIHelper.getNowTime() when initDefaultVideo's ad loads; while it is 0
     * checkAdIsOverdu treats the rewarded video as not overdue.
     */
    long defaultVideoIsReadyTime = 0;
    private long interstitialVideoAdReadyTime = 0; //插屏视频广告准备就绪时间
    /**
     * Compared against getNowTimeInterval, which divides the raw time difference by 1000 before
     * the comparison.
     */
    private long adOverdueTime = 10 * 60; //广告过期时间10分钟


    /**
     * Reset to 0 in init and incremented by each click on a default interstitial.
     */
    public int interstitialcount = 0; //插屏广告点击次数

    /**
     * doRestart shows a splash only when the whole seconds since the stored splash_time reach this
     * value; a value of 0 or less turns the resume splash off.
     */
    public int splash_interval_time = 60; //开屏广告展示的间隔 多次返回才展示，单位：秒

    /**
     * Chooses between loading on demand and using cached ads in showVideo, showFullScreenVideo,
     * showNativeInterstitialAd and preLoadNativeIntersitialAd.
     */
    public boolean preLoadAd = false; //服务器开启预加载
    /**
     * Set to true before a rewarded play and cleared by onReward, so a close callback that still
     * sees true means the video was not watched to the reward.
     */
    public boolean videostate = true;  //视频是否播放完成
    /**
     * Asks initDefaultVideo's load-success callback to show the ad immediately; that callback or a
     * failed load clears it, so it acts once per request. It starts true, so the first load
     * initDefaultVideo starts also shows on arrival.
     */
    public boolean rewardVideoLoadShow = true; //预加载视频加载完成后立即播放
    /**
     * With is_Over_Ban above 0 as the alternative, this gates whether showBanner does anything at
     * all.
     */
    public boolean isBannerShow = true;    //是否在banner广告位展示广告
    /**
     * Within this file, true means no default banner is on screen (set by hideBanner, a failed
     * load or a close) and false means one has been shown or clicked; showBanner only starts a
     * fresh banner while it is true.
     */
    public boolean isBanner = true;   //判断是否有原生banner广告展示
    /**
     * Set when the default banner is closed; after that, showAdBanner reloads the existing
     * BannerAd instead of only making its container visible again.
     */
    public boolean isBannerClose = false; //banner广告关闭

    public boolean bool = false;

    /**
     * Set by the interstitial video's onAdReady and cleared when it is shown or when
     * showFullScreenVideo consumes it, so a second call made before the next onAdReady takes the
     * not-ready branch.
     */
    private boolean interstitialVideoAdIsReady = false; //插屏视频准备就绪

    /**
     * Only matters while preLoadAd is true: onAdReady then shows the interstitial video at once
     * and clears the flag.
     */
    public boolean insertVideoLoadShow = false; //插屏广告加载完成播放
    /**
     * Set by gameExit for exit_ad 1; it stops showFullScreenVideo from falling back to a default
     * interstitial, and the interstitial video's fail, click, complete and close callbacks clear
     * it.
     */
    public boolean isExitGameFullScreen = false; //是否显示退出游戏的全屏插屏广告
    /**
     * True between the interstitial video's onAdShow and onAdClose callbacks.
     */
    public boolean insertVideoIsPlayIng = false; // 插屏视频广告正在播放


    /**
     * These three tips are picked by getRewardScene values 1, 2 and 3 in the load-success
     * callbacks; any other scene leaves mRewardTips as it was.
     */
    String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取一次免费复活机会"; //播放完成
    String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取一次免费复活机会";//安装完成
    String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取一次免费复活机会"; //打开应用完成
    String mRewardTips = "";

    /**
     * Reused by every checkAndRequestPermissions call and cleared at its start.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<String>();

    /**
     * Passed to ActivityCompat.requestPermissions; the outcome comes back to the Activity's
     * onRequestPermissionsResult with this code.
     */
    public final int REQUEST_PERMISSIONS_CODE = 100;


    /**
     * Order matters here: _app has to be assigned before checkAndRequestPermissions and the
     * container casts, and the containers have to exist before showDialogYsxy and any banner call.
     * The Splash is built from app directly, before _app is assigned, and shown with 3000.
     */
    @Override
    public void init(Context app, IPayListeners ipayl, IAdListeners ia, IShareListeners ivoil, ILoginListeners ili) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>init:初始化oppoad");
        Splash splash = new Splash(app, R.layout.welcome_layout);
        splash.show(3000);
        _app = app;
        interstitialcount = 0;

        _iAdListeners = ia;

        //申请手机权限
        checkAndRequestPermissions();
        //判断当前用游戏的防沉迷
        getVerifiedInfo();

        // showDialogYsxy only builds the dialog when this stored value equals "true", and it is
        // written just before that call, so every init raises the dialog.
        LocalTools.setLocalDataStr("ysxy", "true");     //显示隐私弹窗


        //动态创建容器
        //动态创建一个容器
        rootContainer = new RelativeLayout((Activity) _app);
        //动态创建一个banner的容器
        bannerContainer = new RelativeLayout((Activity) _app);
        // The overlay is added with addContentView, so it sits over the game's existing views
        // rather than replacing them.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        ((Activity) _app).addContentView(rootContainer, rootParams);

        //初始化banner的容器，并填入Activity
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the wrap-content banner container to the bottom edge of the full-screen overlay;
        // createBanner adds the ad view with the same bottom rule inside it.
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerContainer.setLayoutParams(bannerParams);
        rootContainer.addView(bannerContainer);
        // Runs last so the dialog opens after the overlay is attached.
        showDialogYsxy();
    }

    /**
     * The game-center SDK is started with appSecret and the ad SDK with app_id, debug off, both
     * read from the config looked up by name; adConfig stays set for the splash methods that
     * doRestart triggers.
     */
    @Override
    public void doApplication(Context context) {
        //初始化游戏中心SDK
        adConfig = JNIHelper.getAdConfig(name);
        Log.w(JNIHelper.getSdkConfig().adName, ">>>doApplication--->app_id：" + adConfig.app_id);
        GameCenterSDK.init(adConfig.appSecret, context);

        InitParams params = new InitParams.Builder()
                .setDebug(false)
                .build();
        MobAdManager.getInstance().init(context, adConfig.app_id, params);
    }

    @Override
    public void doAttachBaseContext(Context context) {
        try {
            // The manifest meta-data value is read only for the log line; only
            // NameNotFoundException is caught here.
            String app_key = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("app_key");
            Log.w(JNIHelper.getSdkConfig().adName, ">>>doAttachBaseContext:初始化oppoad  app_key : " + app_key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(JNIHelper.getSdkConfig().adName, ">>>doAttachBaseContext:初始化oppoad失败");
        }
    }

    /**
     * Without preloading, each call builds a fresh RewardVideoAd through showVideo(String), which
     * plays once it loads. With preloading the cached ad decides: ready and fresh plays now; ready
     * but overdue reloads and plays on arrival; not ready reloads and reports failure at once;
     * missing is created by initDefaultVideo and also reported as a failure at once.
     */
    @Override
    public void showVideo() {
        _iAdListeners.sendEvent("调用视频广告");
        if (!preLoadAd) {
            _iAdListeners.sendEvent("调用视频广告");
            videostate = true;
            showVideo(JNIHelper.getLocalConfigStr("video_pos_id"));
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: 验证广告是否过期 >>>>" + checkAdIsOverdu(AdType.YzAdType.REWARDVIDEO));
            if (mRewardVideoAd != null) {
                if (mRewardVideoAd.isReady()) {
                    // Example: with adOverdueTime 600, an ad stamped 650 units after the 1000
                    // division ago is overdue, so it is reloaded and rewardVideoLoadShow makes the
                    // new one play when it arrives.
                    if (checkAdIsOverdu(AdType.YzAdType.REWARDVIDEO)) {
                        mRewardVideoAd.loadAd();
                        rewardVideoLoadShow = true;
                        videostate = true;
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告已经过期，重新加载！");
                    } else {
                        videostate = true;
                        mRewardVideoAd.showAd();
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "播放视频广告.");
                    }
                } else {
                    // The failure is reported now, and rewardVideoLoadShow is not touched, so
                    // whether this reload plays on arrival depends on the value left by earlier
                    // calls.
                    mRewardVideoAd.loadAd();
                    _iAdListeners.sendEvent("暂无视频广告");
                    _iAdListeners.doFail("Video", "暂无视频广告");
                }
            } else {
                // Creates the cached instance and starts its first load; the caller still gets
                // doFail for this request.
                initDefaultVideo();
                _iAdListeners.sendEvent("暂无视频广告");
                _iAdListeners.doFail("Video", "暂无视频广告");
            }
        }

        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showVideo >>>> 调用视频广告 >>>>");
    }

    @Override
    public void initNativeInterstitial() {
        // Each id becomes one NativeInterstitialAdNew carrying its array index. A missing array
        // leaves the list empty, and an element that is not a String throws ClassCastException,
        // which is caught while the entries already built are kept.
        try {
            nativeInterstitialList = new ArrayList<>();
            JSONArray nativeInterstitialIds = JNIHelper.getLocalConfigJSONArray("native_intersititial_pos_id");
            if (nativeInterstitialIds != null) {
                for (int i = 0; i < nativeInterstitialIds.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生插屏ID :" + (String) nativeInterstitialIds.get(i));
                    NativeInterstitialAdNew n = new NativeInterstitialAdNew(this, (Activity) _app, (String) nativeInterstitialIds.get(i), i);
                    nativeInterstitialList.add(n);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initNativeBanner() {

        // Same construction as the native interstitials, with a height of 180 unless
        // banner_show_height is configured; showBanner's own default height is 60.
        try {
            bannerList = new ArrayList<>();
            JSONArray banners = JNIHelper.getLocalConfigJSONArray("native_banner_pos_id");
            int banner_show_height = 180;
            if (JNIHelper.isLocalConfigKey("banner_show_height"))
                banner_show_height = JNIHelper.getLocalConfigInt("banner_show_height");
            if (banners != null) {
                for (int i = 0; i < banners.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生bannerID :" + (String) banners.get(i));
                    NativeBannerAdNew n = new NativeBannerAdNew(this, (Activity) _app, (String) banners.get(i), banner_show_height, i);
                    bannerList.add(n);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set by hideBanner(String) while hidden_banner is on and cleared by showBanner.
     */
    public boolean isHideBanner = false;

    @Override
    public void hideBanner(final String position) {
        try {
            if (JNIHelper.getLocalConfigBool("hidden_banner")) {
                isBanner = true;
                isHideBanner = true;
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "hideBanner >>>> " + "location11111=" + position);
                hideBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.debug(JNIHelper.getSdkConfig().adName, "JS: 隐藏Banner广告 >>>> " + "location222222=" + position);
    }

    /**
     * Same as hideBanner(String) except that isHideBanner is left alone; showBanner calls it first
     * so, while hidden_banner is on, any banner on screen is hidden before a new one is requested.
     */
    public void hideBanner2(final String position) {
        try {
            if (JNIHelper.getLocalConfigBool("hidden_banner")) {
                isBanner = true;
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "hideBanner >>>> " + "location11111=" + position);
                hideBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "JS: 隐藏Banner广告 >>>> " + "location222222=" + position);
    }

    @Override
    public void showBanner(String location) {
        _iAdListeners.sendEvent("调用Banner广告");
        hideBanner2(location);
        // Cleared after hideBanner2 so the hide done just above does not count as a standing hide
        // request.
        isHideBanner = false;
        try {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "isBannerShow...........", isBannerShow);
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "is_Over_Ban...........", JNIHelper.getLocalConfigInt("is_Over_Ban"));
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "isBanner...........", isBanner);
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "is_native_refresh...........", JNIHelper.getLocalConfigBool("is_native_refresh"));
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "native...........", JNIHelper.getLocalConfigStr("native"));
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "location...........", location);
            // Example: right after showInterstitial, isBannerShow is false, so with is_Over_Ban at
            // 0 nothing is shown; location "over" always skips the banner.
            if (((isBannerShow || JNIHelper.getLocalConfigInt("is_Over_Ban") > 0)) && !"over".equals(location)) {
                int height = 60;
                String banner_first_ad = JNIHelper.getLocalConfigStr("banner_first_ad");
                if (JNIHelper.isLocalConfigKey("banner_show_height"))
                    height = JNIHelper.getLocalConfigInt("banner_show_height");
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "banner_show_height...........", JNIHelper.getLocalConfigInt("banner_show_height"));
                // isBanner true means no default banner is up: banner_first_ad "native" shows
                // native entry 0, and both "default" and any other value show the default
                // BannerAd.
                if (isBanner) {
                    if (banner_first_ad != null && banner_first_ad.equals("native")) {
                        showNativeBannerAd(height, 0);
                    } else if (banner_first_ad != null && banner_first_ad.equals("default")) {
                        showAdBanner();
                    } else {
                        showAdBanner();
                    }
                } else {
                    // A default banner is already up, so only a native refresh is allowed, and
                    // only when is_native_refresh is on and native is preferred.
                    if (JNIHelper.getLocalConfigBool("is_native_refresh") && banner_first_ad != null && banner_first_ad.equals("native"))
                        showNativeBannerAd(height, 0);
                }
            }
        } catch (Exception e) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "banner出问题...........", isBannerShow);
            // Any exception in the checks above falls back to native entry 0 at height 60.
            showNativeBannerAd(60, 0);
            e.printStackTrace();
        }
    }

    @Override
    public void showInterstitial() {
        // Banners stay suppressed from here until an interstitial is clicked or closed. Both of
        // those set isBannerShow back to true.
        // When the default interstitial fails, a banner is shown in its place too.
        isBannerShow = false;   //发起插屏广告
        // When offline, JNIHelper.setNetworkMethod is called, but the interstitial request still
        // goes ahead.
        if (!JNIHelper.isNetworkAvailable()) {
            JNIHelper.setNetworkMethod();
        }
        _iAdListeners.sendEvent("调用插屏广告");
        // Permissions are checked again on every interstitial call, so anything still missing is
        // asked for again.
        checkAndRequestPermissions();
        // "native" tries native interstitial entry 0; "default", any other value or a missing key
        // loads the default interstitial from intersititia_pos_id.
        String intersititial_first_ad = JNIHelper.getLocalConfigStr("intersititial_first_ad");
        if (intersititial_first_ad != null && intersititial_first_ad.equals("native"))
            showNativeInterstitialAd(0);
        else if (intersititial_first_ad != null && intersititial_first_ad.equals("default"))
            showInterstitialAd(JNIHelper.getLocalConfigStr("intersititia_pos_id"));
        else
            showInterstitialAd(JNIHelper.getLocalConfigStr("intersititia_pos_id"));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: ShowInterstitial >>>> 调用插屏广告" + JNIHelper.isNetworkAvailable());
    }

    @Override
    public void showFullScreenVideo() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>showFullScreenVideo");
        if (mInterstitialVideoAd != null) {
            if (interstitialVideoAdIsReady) { //广告准备就绪
                // Overdue is only checked with preloading on; the reload sets insertVideoLoadShow
                // so onAdReady shows the fresh ad.
                if (preLoadAd && checkAdIsOverdu(AdType.YzAdType.INSERTVIDEO)) { //开启预加载，且插屏视频过期，就重新加载
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏视频已经过期，重新加载！");
                    insertVideoLoadShow = true;
                    // The ready flag is cleared before showing or reloading, so a repeated call
                    // before the next onAdReady cannot show the same ad twice.
                    interstitialVideoAdIsReady = false;
                    mInterstitialVideoAd.loadAd();
                } else { //未开启预加载或开启了预加载且广告未过期，直接显示广告
                    insertVideoLoadShow = true;
                    interstitialVideoAdIsReady = false;
                    mInterstitialVideoAd.showAd();
                }
            } else {//广告未准备就绪
                // A manual call shows a default interstitial now in place of the missing video;
                // from gameExit it only reloads.
                if (!isExitGameFullScreen) { //主动点击的全屏插屏视频需要显示默认插屏广告，退出游戏的不需要。
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏视频未加载成功，展示默认插屏广告！");
                    showInterstitialAd();
                }
                mInterstitialVideoAd.loadAd();
            }
        } else {
            initInterstitialVideoAd();
        }
    }

    @Override
    public void showNativeMoreGame() {
        // Hands control to the game-center SDK's leisure-games page.
        GameCenterSDK.getInstance().jumpLeisureSubject();
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showMoreGame >>>> 调用原生更多游戏");
    }

    @Override
    public void gotoYSIntent() {
        // 跳转应用商店详情页
        Uri uri = Uri.parse("market://details?id=com.velsavex.hpryxscj.nearme.gamecenter" );
        // Opens the store details page through ACTION_VIEW; if no installed app handles the market
        // scheme, startActivity throws ActivityNotFoundException, which nothing here catches.
        _app.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void gotoMiniGameIntent() { // 通过Hap协议跳转小游戏
        // Same ACTION_VIEW launch for the hap scheme, also without a catch.
        Uri uri = Uri.parse("hap://game/com.velsavex.hcxssfr.kyx.nearme.gamecenter" ); //外链
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        _app.startActivity(intent);
    }

    @Override
    public void showPrivacyAgreement() {
        showDialogYsxy();
    }


    @Override
    public void doRestart() {
        // This local name shadows the field of the same name inside this method only.
        final String name = "doRestart";
        Long splashTime = LocalTools.getLocalDataLong("splash_time");
        LogUtil.debug(JNIHelper.getSdkConfig().adName, name + ": " + JNIHelper.getLocalConfigBool("isSplash"));
        // Example: a stored splash_time 45000 ms old gives 45, below 60, so no splash; at 75000 ms
        // it gives 75 and the splash runs, if isSplash is on.
        if (splash_interval_time > 0 && ((System.currentTimeMillis() - splashTime) / 1000 >= splash_interval_time) && JNIHelper.getLocalConfigBool("isSplash")) {
            // The timestamp is written before the splash is posted, so resumes within the interval
            // after this one do not queue another splash.
            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // screenOrientation must equal "portrait" exactly; every other value takes the
                    // landscape splash.
                    Runnable mSplashRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
                                portraitSplashAd();
                            } else {
                                landscapeSplashAd();
                            }
                        }
                    };
                    // The Handler is created inside runOnUiThread, so it posts to the UI looper,
                    // and the splash starts 500 ms later.
                    new Handler().postDelayed(mSplashRunnable, 500);
                }
            });
        }
    }


    /**
     * This and the lifecycle callbacks down to doOnTrimMemory have empty bodies, so this class
     * reacts to none of those events.
     */
    @Override
    public void doPause() {

    }

    @Override
    public void doResume() {

    }

    @Override
    public void doStart() {

    }

    @Override
    public void doStop() {

    }

    @Override
    public void doDestroy() {
    }

    @Override
    public void doNewIntent(Intent intent) {
    }

    @Override
    public void doOnConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void doOnLowMemory() {
    }

    @Override
    public void doOnTerminate() {
    }

    @Override
    public void doOnTrimMemory() {
    }

    /**
     * Created on the first showFloatIcon call and reused afterwards; each call loads again at the
     * new coordinates.
     */
    private NativeIconAd nativeIconAd = null;

    @Override
    public void showFloatIcon(int px, int py) {
        if (nativeIconAd == null) {
            nativeIconAd = new NativeIconAd((Activity) _app);
        }
        nativeIconAd.loadNativeAd(px, py);
    }

    @Override
    public void loginOut() {
    }

    @Override
    public void login() {
    }

    @Override
    public void share() {
    }


    /*----------------------------------------------------------------------------------------------------------------------------------------------------*/
    //退出游戏（点击了当前游戏安全退出没有）
    @Override
    public void gameExit() {
        // The exit callback is registered with the game-center SDK first; then the exit_ad config
        // chooses an exit ad: 1 shows the interstitial video in exit mode, 2 shows an
        // interstitial, anything else shows none. With exit_ad missing, neither an ad is shown nor
        // splash_time updated.
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>:点击游戏退出");
        _iAdListeners.sendEvent("游戏退出-显示");
        try {
            GameCenterSDK.getInstance().onExit((Activity) _app, new GameExitCallback() {
                @Override
                public void exitGame() {
                    LogUtil.debug(name, ">>>>:杀死进程退出游戏");
                    _iAdListeners.sendEvent("游戏退出-点击");
                    // exitGameProcess receives the stored Activity; the sleep that follows runs on
                    // whatever thread the SDK uses for this callback.
                    AppUtil.exitGameProcess(_app);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //判断退出全屏广告的开关状态
            if (!JNIHelper.localConfigIsNull("exit_ad")) {
                // Refreshing splash_time means that returning from the exit dialog within
                // splash_interval_time does not also trigger doRestart's splash.
                LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                switch (JNIHelper.getLocalConfigInt("exit_ad")) {
                    case 1:
                        LogUtil.debug(name, ">>>>:退出游戏强弹视频");
                        // Set before showFullScreenVideo so a video that is not ready yields no
                        // default-interstitial fallback.
                        isExitGameFullScreen = true;
                        showFullScreenVideo();
                        break;
                    case 2:
                        LogUtil.debug(name, ">>>>:退出游戏强弹插屏");
                        showInterstitial();
                        break;
                    default:
                        break;
                }
            }
            // Blocks the calling thread for 1000 ms; if gameExit is called on the UI thread, the
            // UI is held for that second.
            Thread.sleep(1000);
        } catch (Exception e) {
            // 游戏调用退出sdk，并实现 exit 回调。
            GameCenterSDK.getInstance().onExit((Activity) _app, new GameExitCallback() {
                // Reached when anything above throws, including an interrupted sleep; this second
                // callback only exits the process, with no event or delay.
                @Override
                public void exitGame() {
                    LogUtil.debug(name, ">>>>:杀死进程退出游戏");
                    AppUtil.exitGameProcess(_app);
                }
            });
        }
    }


    //检测广告是否过期
    /*
      REWARDVIDEO 激励视频
      INSERTVIDEO 插屏视频
     */
    public boolean checkAdIsOverdu(AdType.YzAdType adType) {
        // REWARDVIDEO reads the rewarded video's ready time and INSERTVIDEO the interstitial
        // video's; any other type leaves 0. A ready time below 1 means never loaded and returns
        // false; otherwise the ad is overdue only when the interval is strictly greater than
        // adOverdueTime, so 600 is fresh and 601 is overdue.
        boolean result = false;
        long readyTime = 0;
        switch (adType) {
            case REWARDVIDEO:
                readyTime = defaultVideoIsReadyTime;
                break;
            case INSERTVIDEO:
                readyTime = interstitialVideoAdReadyTime;
                break;
        }
        if (readyTime < 1) return false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "间隔时间>>>>>>>>>>" + getNowTimeInterval(readyTime));
        if (getNowTimeInterval(readyTime) > adOverdueTime) {
            result = true;
        }
        return result;
    }

    private long getNowTimeInterval(long readyTime) {
        // Integer division truncates: a difference of 1999 gives 1, so intervals are counted in
        // whole units of 1000.
        return (JNIHelper.getNowTime() - readyTime) / 1000;
    }

    // 拉取默认视频广告
    private void initDefaultVideo() {
        // Builds the long-lived rewarded ad used by the preloading path and loads it at once;
        // after a reward or a close, it reloads the same instance on the UI thread so the next
        // showVideo can find a ready ad.
        String position_id = JNIHelper.getLocalConfigStr("video_pos_id");
        // 拉取视频广告
        mRewardVideoAd = new RewardVideoAd(_app, position_id, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                switch (mRewardVideoAd.getRewardScene()) {
                    case 1:
                        mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                        break;
                    case 2:
                        mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                        break;
                    case 3:
                        mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                        break;
                }
                //设置视频准备时间
                defaultVideoIsReadyTime = JNIHelper.getNowTime();
                //视频加载成功，判断是否要播放
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "请求视频广告成功.");

                // The ready time is stamped before the one-shot show so checkAdIsOverdu measures
                // from this load, even if the ad is shown right away.
                if (rewardVideoLoadShow) {
                    rewardVideoLoadShow = false;
                    mRewardVideoAd.showAd();
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认视频onAdFailed");
                videostate = false;
                // A failed load gives no reward and is not retried at once: the next showVideo
                // loads again. Only a show that waits for this load is told of the failure.
                if (rewardVideoLoadShow) {
                    rewardVideoLoadShow = false;
                    _iAdListeners.doFail("Video", "暂无视频广告");
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认视频onAdFailed");
                videostate = false;
                if (rewardVideoLoadShow) {
                    rewardVideoLoadShow = false;
                    _iAdListeners.doFail("Video", "暂无视频广告");
                }
            }

            @Override
            public void onAdClick(long l) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认视频onAdClick    l:" + l);
            }

            @Override
            public void onReward(Object... objects) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认视频onReward");
                // Cleared before the close callback arrives, so onVideoPlayClose does not report
                // this play as unfinished.
                videostate = false;
                _iAdListeners.doComplete("Video");
                _iAdListeners.sendEvent("视频广告播放成功发奖励");
                ((Activity) _app).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRewardVideoAd.loadAd();
                    }
                });
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认视频onVideoPlayStart");
            }

            @Override
            public void onVideoPlayComplete() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认视频onVideoPlayComplete");
            }

            @Override
            public void onVideoPlayError(String s) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认视频onVideoPlayError   s:" + s);

            }

            @Override
            public void onVideoPlayClose(long l) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认视频onVideoPlayClose   l:" + l);
                // A close with videostate still true means no reward came, so the game gets
                // doFail; in both cases the flag is reset and a fresh ad is loaded for the next
                // call.
                if (videostate)
                    _iAdListeners.doFail("Video", "视频未播放完成,请看完视频！");
                videostate = false;
                ((Activity) _app).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRewardVideoAd.loadAd();
                    }
                });
            }

            @Override
            public void onLandingPageOpen() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认视频onLandingPageOpen");
            }

            @Override
            public void onLandingPageClose() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认视频onLandingPageClose");

            }
        });
        mRewardVideoAd.loadAd();
    }

    public void showVideo(String position_id) {  //播放视频广告
        // Builds a new RewardVideoAd on every call, loads it with a 3000 ms fetch timeout and,
        // through playVideo, shows it on load success only if isReady is already true.
        mRewardVideoAd = new RewardVideoAd(_app, position_id, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                switch (mRewardVideoAd.getRewardScene()) {
                    case 1:
                        mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                        break;
                    case 2:
                        mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                        break;
                    case 3:
                        mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                        break;
                }
                //视频加载成功，判断是否要播放
                playVideo();
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "请求视频广告成功.");
            }

            @Override
            public void onAdFailed(String s) {
                // Both load-failure callbacks on this path send the same doComplete and reward
                // event as onReward, so a failed load also ends in doComplete for the game.
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告onReward");
                videostate = false;
                _iAdListeners.doComplete("Video");
                _iAdListeners.sendEvent("视频广告播放成功发奖励");
            }

            @Override
            public void onAdFailed(int i, String s) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告onReward");
                videostate = false;
                _iAdListeners.doComplete("Video");
                _iAdListeners.sendEvent("视频广告播放成功发奖励");
            }

            @Override
            public void onAdClick(long l) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告onAdClick");
            }

            @Override
            public void onReward(Object... objects) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告onReward");
                videostate = false;
                _iAdListeners.doComplete("Video");
                _iAdListeners.sendEvent("视频广告播放成功发奖励");
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告onVideoPlayStart");
            }

            @Override
            public void onVideoPlayComplete() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告onVideoPlayComplete");
            }

            @Override
            public void onVideoPlayError(String s) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告onVideoPlayError  s:" + s);
            }

            @Override
            public void onVideoPlayClose(long l) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告onVideoPlayClose");
                // Here the close only reports an unfinished play; videostate is not reset and no
                // reload follows, since the next call builds a new instance.
                if (videostate)
                    _iAdListeners.doFail("Video", "视频未播放完成,请看完视频！");
            }

            @Override
            public void onLandingPageOpen() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告onLandingPageOpen");
            }

            @Override
            public void onLandingPageClose() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "视频广告onLandingPageClose");
            }
        });
        loadVideo(); //加载视频广告
    }


    // 加载获取一个视频广告
    private void loadVideo() {
        // Unlike initDefaultVideo's bare loadAd, this request carries the 3000 ms fetch timeout.
        RewardVideoAdParams params = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();//设置视频广告请求的超时时间，单位是 ms
        mRewardVideoAd.loadAd(params);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "请求加载视频广告");
    }

    // 显示视频广告
    private void playVideo() {
        // 视频资源缓存完成后才播放
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "播放视频广告");
        }
    }

    // 显示原生banner广告，没有对应的原生banner时显示默认banner
    public void showNativeBannerAd(final int banner_show_height, final int idIndex) {
        // Runs on the UI thread; an idIndex past the end of bannerList, or a list that
        // initNativeBanner never built, sends an event and shows the default banner. Example: a
        // list of one id with idIndex 0 loads that native banner at the given height.
        LogUtil.debug(JNIHelper.getSdkConfig().adName, " 插屏关闭显示banner。。。。。。。。。。" + banner_show_height);
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerList != null && bannerList.size() > idIndex) {
                    bannerList.get(idIndex).loadNativeAd(banner_show_height);
                } else {
                    _iAdListeners.sendEvent("原生Banner广告暂无数据");
                    showAdBanner();
                }
            }
        });
    }

    public void showAdBanner() {
        Log.i("JNIHelper", "showBanner: ");
        // runOnUiThread runs at once on the UI thread and otherwise queues in order, so the hide
        // posted here always happens before the show posted below.
        hideBanner();   //显示默认的banner广告前，关闭其他类型的banner
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container has children only after createBanner added the ad view, so the
                // very first call shows nothing here and relies on createBanner.
                if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                    bannerContainer.setVisibility(View.VISIBLE);   //显示默认banner的容器
                }
            }
        });
        // The BannerAd is created once; later calls only make the container visible again,
        // reloading only after the banner was closed.
        if (mBannerAd == null) {//初始化一次bannerView
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        createBanner();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (isBannerClose) {
                ((Activity) _app).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerAd.loadAd();  //请求bannner广告
                    }
                });
            }
        }
    }


    public void hideBanner() {
        try {
            // Setting isBanner to true lets the next showBanner start a fresh banner; every native
            // banner and the default container are hidden, and INVISIBLE keeps the container's
            // layout space.
            isBanner = true;
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerList != null) {
                        for (int i = 0; i < bannerList.size(); i++) {
                            bannerList.get(i).hideNativeAd();
                        }
                    }
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, " 隐藏banner。。。。。33333 ");
                    if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                        bannerContainer.setVisibility(View.INVISIBLE);   //隐藏默认banner的容器
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides only the default container and leaves isBanner and the native banners as they are.
     */
    public void hideDefaultBanner() {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                    bannerContainer.setVisibility(View.INVISIBLE);   //隐藏默认banner的容器
                }
            }
        });
    }

    //创建默认banner广告
    public void createBanner() throws JSONException {
        // 默认Banner广告
        final String position_id = JNIHelper.getLocalConfigStr("banner_pos_id");
        // Built from banner_pos_id and stored in mBannerAd so showAdBanner never builds a second
        // one; its listener keeps isBanner false while the banner is shown or clicked and true
        // after a failure or close.
        mBannerAd = new BannerAd((Activity) _app, position_id);
        //默认banner广告监听回调
        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdFailed(String s) {
                isBanner = true;
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认banner  banneronAdFailed   arg0:" + s);
            }

            @Override
            public void onAdClick() {
                isBanner = false;
                _iAdListeners.sendEvent("默认Banner广告点击");
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认banner  onAdClick ");
            }

            @Override
            public void onAdReady() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认banner  onAdReady ");
            }

            @Override
            public void onAdShow() {
                isBanner = false;
                _iAdListeners.sendEvent("默认Banner广告展示成功");
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认banner  onAdShow ");
            }

            @Override
            public void onAdClose() {
                isBanner = true;
                // Makes showAdBanner reload this banner next time instead of only making its
                // container visible.
                isBannerClose = true;
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认banner  onAdClose ");
            }

            @Override
            public void onAdFailed(int i, String s) {
                isBanner = true;
                _iAdListeners.sendEvent("默认Banner广告失败;广告id=" + position_id + "errorCode=" + i);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认banner  onAdFailed   i:" + i + "     s:" + s);
            }
        });
        // 获取banner广告View
        View adView = mBannerAd.getAdView();
        // 添加到容器中
        if (adView != null) {
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerContainer.addView(adView, bannerParams);
        }
        // 拉取广告，获取一个就绪的广告
        mBannerAd.loadAd();
    }

    /////////////////////////////
    //原生插屏广告
    ////////////////////////////
    public void showNativeInterstitialAd(final int idIndex) {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: 插屏 >>>> showNativeInterstitialAd " + nativeInterstitialList.size());

                // With preloading, the first entry whose isSuccess is true is shown and the method
                // returns, whatever idIndex was asked for.
                if (preLoadAd) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: 插屏  " + 1);
                    for (NativeInterstitialAdNew n : nativeInterstitialList) {
                        if (n.isSuccess) {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: 插屏 >>>>缓存中有广告，直接显示！");
                            n.showNativeAd();
                            return;
                        }
                    }
                }

                // Otherwise the requested entry is loaded; when the list has no such index, an
                // event is sent and the default interstitial is shown.
                if (nativeInterstitialList != null && nativeInterstitialList.size() > idIndex) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: 插屏  " + 2);
                    nativeInterstitialList.get(idIndex).loadNativeAd();
                } else {
                    _iAdListeners.sendEvent("原生插屏广告暂无数据");
                    showInterstitialAd(); //显示默认插屏广告
                }
            }
        });
    }

    //显示默认插屏广告
    public void showInterstitialAd() {
        // Shortcut that uses the configured default interstitial id.
        showInterstitialAd(JNIHelper.getLocalConfigStr("intersititia_pos_id"));
    }

    private void showInterstitialAd(final String adId) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏ID  1====> " + adId);
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new InterstitialAd is created on every call: it shows itself in onAdReady, and
                // onAdClose restores banners and calls hideNavbar.
                InterstitialAd interstitialAd = new InterstitialAd((Activity) _app, adId);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏ID  2====>" + adId);
                interstitialAd.setAdListener(new IInterstitialAdListener() {
                    @Override
                    public void onAdFailed(String s) {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏onAdFailed  arg0:" + s);
                    }

                    @Override
                    public void onAdFailed(int i, String s) {
                        _iAdListeners.sendEvent("默认插屏广告失败;广告id=" + adId + "errorCode=" + i);
                        // When the default interstitial fails, a banner is shown in its place: no
                        // interstitial holds banners back any more.
                        isBannerShow = true;
                        JNIHelper.showBanner("");  //调取原生的banner广告
                    }

                    @Override
                    public void onAdClick() {
                        //在调用插屏时，根据点击事件来判断用户是否在点击广告，本地再次判断用户点击广告的次数
                        isBannerShow = true;
                        _iAdListeners.sendEvent("默认插屏广告点击");
                        interstitialcount++;        //记录当前用户在游戏中点击广告的次数
                    }

                    @Override
                    public void onAdReady() {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏onAdReady");
                        // Shows as soon as it is ready, so every request ends in an immediate show
                        // or a failure callback.
                        interstitialAd.showAd(); // 展示插屏广告
                    }

                    @Override
                    public void onAdShow() {
                        _iAdListeners.sendEvent("默认插屏广告展示成功");
                        // The same hidden_banner rule applies: banners are hidden here only while
                        // that config is on.
                        hideBanner2("");  //广告展示成功后，关闭原生的Banner广告
                    }

                    @Override
                    public void onAdClose() {
                        isBannerShow = true;
                        // Sets isBannerShow back to true so banners can return, then calls
                        // hideNavbar on the Activity.
                        JNIHelper.hideNavbar((Activity) _app);
                    }
                });
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏ID  2====3" + adId);
                interstitialAd.loadAd();
            }
        });
    }

    ///////////////////////////
    //原生插屏预加载
    ///////////////////////////
    public void preLoadNativeIntersitialAd(int idIndex) {
        // Marks the entry with isPreLoad before loading it; showNativeInterstitialAd later shows
        // any entry whose isSuccess is true without loading again.
        if (preLoadAd) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "===============preLoadNativeIntersitialAd===============IDIndex=" + idIndex);
            if (nativeInterstitialList != null && nativeInterstitialList.size() > idIndex) {
                NativeInterstitialAdNew n = nativeInterstitialList.get(idIndex);
                n.isPreLoad = true;
                n.loadNativeAd();
            }
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "===============服务器未开启预加载===============");
        }
    }




    ////////////////////////////
    //申请手机权限
    ////////////////////////////
    private void checkAndRequestPermissions() {
        // Each permission not yet granted is queued, and all of them are requested in a single
        // dialog. The queue starts empty on each call, so granted ones are not asked again.
        mNeedRequestPMSList.clear();
        // Five permissions are checked in a fixed order, so the request array keeps that order;
        // example: with only storage and location missing, a two-element array is requested.
        int hasReadPermission = ActivityCompat.checkSelfPermission((Activity) _app, Manifest.permission.READ_PHONE_STATE);
        if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        int hasWritePermission = ActivityCompat.checkSelfPermission((Activity) _app, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // INTERNET is a normal permission that Android grants at install, so in most cases it is
        // not queued.
        int hasINTERNETPermission = ActivityCompat.checkSelfPermission((Activity) _app, Manifest.permission.INTERNET);
        if (hasINTERNETPermission != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.INTERNET);
        }
        int hasCALENDARPermission = ActivityCompat.checkSelfPermission((Activity) _app, Manifest.permission.WRITE_CALENDAR);
        if (hasCALENDARPermission != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        int hasLOCATIONPermission = ActivityCompat.checkSelfPermission((Activity) _app, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLOCATIONPermission != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // With nothing missing, no dialog is raised.
        if (mNeedRequestPMSList.size() == 0) { //已经全部获取权限
        } else {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions((Activity) _app, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    //竖屏显示开屏
    private SplashAd portraitSplash = null;

    /**
     * Uses adConfig from doApplication, a 3000 ms fetch timeout and no preload page; no separate
     * load or show call follows construction here. Any exception is caught and dropped, so a
     * failed splash leaves the game running as before.
     */
    private void portraitSplashAd() {
        try {
            // 配置广告请求参数，详见SplashAdParams说明
            Log.d("doRestart", "doRestart:>>>>解锁开屏 adConfig.splash_pos_id：" + adConfig.splash_pos_id);
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(3000)
                    .setShowPreLoadPage(false)
                    .build(); //设置加载广告的超时时间

            portraitSplash = new SplashAd((Activity) _app, adConfig.splash_pos_id, new ISplashAdListener() {
                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdFailed(int i, String s) {
                    Log.d("doRestart", "doRestart: " + i + ">>>>解锁开屏 ："+s);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, i + ">>>>解锁开屏 ："+s);
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdDismissed() {
                    if (portraitSplash != null) {
                        // Destroyed on dismissal; after a failure the instance stays referenced
                        // until the next call replaces it.
                        portraitSplash.destroyAd();
                    }
                }

                @Override
                public void onAdShow() {

                }
            }, splashAdParams);
        } catch (Exception e) {
        }
    }

    //横屏显示开屏
    private LandSplashAd landscapeSplash = null;

    /**
     * Mirrors portraitSplashAd with the landscape splash class and the same parameters and
     * dismissal handling.
     */
    private void landscapeSplashAd() {
        try {
            // 配置广告请求参数，详见SplashAdParams说明
            Log.d("doRestart", "doRestart:>>>>解锁开屏 adConfig.splash_pos_id：" + adConfig.splash_pos_id);
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(3000)
                    .setShowPreLoadPage(false)
                    .build(); //设置加载广告的超时时间

            landscapeSplash = new LandSplashAd((Activity) _app, adConfig.splash_pos_id, new ISplashAdListener() {
                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdFailed(int i, String s) {
                    Log.d("doRestart", "doRestart: " + i + ">>>>解锁开屏 ："+s);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, i + ">>>>解锁开屏 ："+s);
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdDismissed() {
                    if (landscapeSplash != null) {
                        landscapeSplash.destroyAd();
                    }
                }

                @Override
                public void onAdShow() {

                }
            }, splashAdParams);
        } catch (Exception e) {
        }
    }


    /**
     * Holds the last dialog shown so the yes button can dismiss it.
     */
    private AlertDialog alertd=null;

    //隐私协议弹窗
    public void showDialogYsxy() {
        // 创建原生对话框
        Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: " + LocalTools.getLocalDataStr("ysxy").equals("true"));
        // The dialog is built only when the stored value is exactly "true"; showPrivacyAgreement
        // reaches this method as well as init.
        if (LocalTools.getLocalDataStr("ysxy").equals("true")) {
            AlertDialog.Builder alertb = new AlertDialog.Builder(_app);
            // 设置自定义的布局
            LayoutInflater inflater = ((Activity) _app).getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.ysxy_layout, null);
            // The text5 view opens WebActivity over the dialog without dismissing it, and the
            // stored flag stays "true".
            TextView dialogPolicy = dialogView.findViewById(R.id.text5);
            dialogPolicy.setClickable(true);
            dialogPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    mIntent.setClass((Activity) _app, WebActivity.class);
                    ((Activity) _app).startActivity(mIntent);
                    LocalTools.setLocalDataStr("ysxy", "true");     //显示隐私弹窗
                    Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 查看隐私政策 ");
                }
            });

            // Declining finishes the Activity without writing any stored value.
            TextView dialogNo = dialogView.findViewById(R.id.dialog_no);
            dialogNo.setClickable(true);
            dialogNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 不同意隐私政策 退出游戏 ");
                    // 关闭当前Activity，退出游戏
                    ((Activity) _app).finish();
                }
            });
            // Accepting writes "true" and dismisses the dialog only once alertd has been assigned
            // by show below.
            Button dialogYes = dialogView.findViewById(R.id.dialog_yes);
            dialogYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null!=alertd) {
                        LocalTools.setLocalDataStr("ysxy", "true");     //显示隐私弹窗
                        alertd.dismiss();
                    }
                    Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 同意隐私政策继续游戏 ");
                }
            });
            // 将自定义的布局设置给对话框
            alertb.setView(dialogView);
            // 显示对话框
            alertd = alertb.show();
        }
    }

    /*
     * 加载插屏视频广告
     * */

    public void initInterstitialVideoAd() {
        // Creates the single interstitial video from unified_intersititial_video_pos_id and loads
        // it; a second call replaces mInterstitialVideoAd with a new instance. After a failed load
        // nothing here retries; the next showFullScreenVideo reloads through its not-ready branch.
        try{
            String position_id = JNIHelper.getLocalConfigStr("unified_intersititial_video_pos_id");
            mInterstitialVideoAd = new InterstitialVideoAd((Activity)_app, position_id, new IInterstitialVideoAdListener() {
                @Override
                public void onAdFailed(String s) {
                    _iAdListeners.sendEvent("插屏视频-暂无视频广告" + s);
                    isExitGameFullScreen = false;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏视频  onAdFailed   s:" + s);
                }

                @Override
                public void onAdFailed(int i, String s) {
                    isExitGameFullScreen = false;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏视频  onAdFailed   s:" + s + "    i:" + i);
                }

                @Override
                public void onAdReady() {  //广告加载成功回调
                    //开启预加载时记录就绪时间，需要时直接播放
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏视频  onAdReady");
                    // Ready is recorded in every mode; the ready-time stamp and the show on
                    // arrival happen only with preloading on.
                    interstitialVideoAdIsReady = true;
                    if (preLoadAd) {
                        interstitialVideoAdReadyTime = JNIHelper.getNowTime();
                        if (insertVideoLoadShow) {
                            insertVideoLoadShow = false;
                            ((Activity)_app).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏视频  加载完成直接播放");
                                    // Posted to the UI thread because the ready callback is not
                                    // assumed to run there.
                                    mInterstitialVideoAd.showAd();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onAdShow() { //广告展示回调
                    _iAdListeners.sendEvent("插屏视频-展示成功");
                    // Cleared on show as well, so showFullScreenVideo will not try to show an ad
                    // that is already on screen.
                    interstitialVideoAdIsReady = false;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏视频  onAdShow");
                    insertVideoIsPlayIng = true;
                }

                @Override
                public void onAdClick() { //广告点击回调
                    isExitGameFullScreen = false;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏视频  onAdClick  ");
                    _iAdListeners.sendEvent("插屏视频-用户点击广告");
                }

                @Override
                public void onVideoPlayComplete() {
                    _iAdListeners.sendEvent("插屏视频-视频广告播放完成");
                    LogUtil
                            .debug(JNIHelper.getSdkConfig().adName, "插屏视频  onVideoPlayComplete");
                    isExitGameFullScreen = false;
                }

                @Override
                public void onAdClose() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏视频  onAdClose");
                    insertVideoIsPlayIng = false;
					/*广告关闭事件，开启预加载时重新加载广告*/
                    if (preLoadAd) {
                        // With preloading on, a closed ad is replaced by loading the next one on
                        // the UI thread; insertVideoLoadShow is cleared so that ad waits for the
                        // next call.
                        insertVideoLoadShow = false;
                        ((Activity)_app).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialVideoAd.loadAd();
                            }
                        });
                    }
                    isExitGameFullScreen = false;
                }
            });
            mInterstitialVideoAd.loadAd();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getVerifiedInfo() {
        // The age comes back as a string: "17" shows the minor toast and "18" or more the adult
        // one, while a non-number is only logged.
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String age) {
                try {
                    int ageInt = Integer.parseInt(age);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>实名认证防成谜:  age："+ageInt);
                    if(ageInt<18){
                        JNIHelper.showToast("已实名但未成年");
                    }else{
                        JNIHelper.showToast("已实名且已成年，尽情玩游戏吧~");
                    }
                }catch (Exception e){
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,  ">>>>年龄解析失败");
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // 1012：实名认证失败但是可以继续游戏
                // 1013：实名认证失败且不能继续游戏，退出游戏
                if (resultCode == 1012) {
                    // Codes other than 1012 and 1013 fall through with no log and no action.
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,   ">>>>防沉迷认证失败还可以继续游戏："
                            +"   resultMsg："+resultMsg+"   resultCode:"+resultCode);
                } else if (resultCode == 1013){
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,   ">>>>防沉迷认证失败退出游戏：" +
                            "   resultMsg："+resultMsg+"   resultCode:"+resultCode);
                    // 强制退出，杀死游戏进程
                    AppUtil.exitGameProcess(_app);
                }
            }
        });
    }
}
