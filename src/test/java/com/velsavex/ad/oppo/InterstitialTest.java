/*
 * Drives OppoAd's interstitial path: the default ad, the native one chosen by
 * intersititial_first_ad with ids from native_intersititial_pos_id, the preload cache and the
 * NativeInterstitalAd class built directly. Each test reads the result from the listener's
 * printouts, from the views on the decor view or in the latest dialog, and from the channel's
 * public flags and click count.
 */
package com.velsavex.ad.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.junit.Test;

/** Interstitials. */
public class InterstitialTest extends GameStart {
    @Test
    public void defaultInterstitialShowsItsCloseBringsBannersBackAndAClickIsCounted() {
        ad.showInterstitial();
        idle(0);
        assertTrue(printed().contains("sendEvent: 默认插屏广告展示成功"));
        // An interstitial on screen clears isBannerShow; closing it sets the flag again.
        assertFalse(ad.isBannerShow);
        click(latestDialog(), "关闭");
        assertTrue(ad.isBannerShow);
        ad.showInterstitial();
        idle(0);
        click(latestDialog(), "demo-interstitial");
        assertTrue(printed().contains("sendEvent: 默认插屏广告点击"));
        // The click on the second interstitial is the only one counted here.
        assertEquals(1, ad.interstitialcount);
    }

    @Test
    public void nativeInterstitialFirstShowsAndItsCloseWithIsOverBanShowsANativeBanner() throws Exception {
        local("intersititial_first_ad", "native");
        // With is_Over_Ban set, closing the native interstitial brings up a native banner.
        local("is_Over_Ban", 60);
        ad.showInterstitial();
        idle(200);
        assertTrue(printed().contains("sendEvent: 原生插屏广告展示"));
        assertFalse(shown(screen(), "demo-native-interstitial-1").isEmpty());
        game.findViewById(R.id.native_close).performClick();
        assertTrue(printed().contains("sendEvent: 原生插屏广告关闭"));
        assertTrue(shown(screen(), "demo-native-interstitial-1").isEmpty());
        idle(200);
        assertFalse(shown(screen(), "demo-native-banner-1").isEmpty());
        // Split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of times the text occurs; one occurrence gives two pieces and a result of 1.
        assertEquals(1, printed().split("sendEvent: 原生Banner广告展示", -1).length - 1);
    }

    @Test
    public void anEmptyInterstitialIdReportsTheFailureAndShowsABannerInstead() throws Exception {
        // An empty id makes the default interstitial fail, and a default banner is shown in its
        // place.
        local("intersititia_pos_id", "");
        ad.showInterstitial();
        idle(0);
        assertTrue(printed().contains("sendEvent: 默认插屏广告失败"));
        assertTrue(printed().contains("sendEvent: 默认Banner广告展示成功"));
    }

    @Test
    public void nativeInterstitialFallsThroughToTheNextIdThenToTheDefault() throws Exception {
        local("intersititial_first_ad", "native");
        // An empty first id is skipped and the second, ni-2, is shown; with only an empty id the
        // native ad has no data and the default interstitial is shown.
        local("native_intersititial_pos_id", new JSONArray().put("").put("ni-2"));
        ad.initNativeInterstitial();
        ad.showInterstitial();
        idle(200);
        assertFalse(shown(screen(), "ni-2").isEmpty());
        assertFalse(printed().contains("默认插屏广告展示成功"));
        local("native_intersititial_pos_id", new JSONArray().put(""));
        ad.initNativeInterstitial();
        ad.showInterstitial();
        idle(200);
        assertTrue(printed().contains("sendEvent: 原生插屏广告暂无数据"));
        assertTrue(printed().contains("sendEvent: 默认插屏广告展示成功"));
    }

    @Test
    public void preloadedNativeInterstitialIsShownFromTheCache() throws Exception {
        // With preLoadAd on, the preloads fill a cache without showing anything; showInterstitial
        // then shows the cached ad carrying demo-native-interstitial-2.
        ad.preLoadAd = true;
        local("intersititial_first_ad", "native");
        ad.preLoadNativeIntersitialAd(5);
        ad.preLoadNativeIntersitialAd(1);
        idle(0);
        assertTrue(shown(screen(), "demo-native-interstitial-2").isEmpty());
        ad.showInterstitial();
        idle(200);
        assertFalse(shown(screen(), "demo-native-interstitial-2").isEmpty());
    }

    @Test
    public void legacyNativeInterstitialShowsReportsClickAndCloseAndFailsOverToTheNextId() {
        // Built directly with the channel and game; its shown, click and close events go through
        // the channel's listener, and a click adds to interstitialcount.
        NativeInterstitalAd legacy = new NativeInterstitalAd(ad, game, "legacy-1", 0);
        legacy.loadNativeAd();
        idle(0);
        assertTrue(printed().contains("sendEvent: 原生插屏广告展示"));
        assertFalse(shown(screen(), "legacy-1").isEmpty());
        game.findViewById(R.id.native_but).performClick();
        assertTrue(printed().contains("sendEvent: 原生插屏广告点击"));
        assertEquals(1, ad.interstitialcount);
        assertTrue(shown(screen(), "legacy-1").isEmpty());
        legacy.loadNativeAd();
        idle(0);
        game.findViewById(R.id.native_close).performClick();
        assertTrue(printed().contains("sendEvent: 原生插屏广告关闭"));
        assertTrue(shown(screen(), "legacy-1").isEmpty());
        // An empty id fails over to another id, whose ad carries demo-native-interstitial-2.
        new NativeInterstitalAd(ad, game, "", 0).loadNativeAd();
        idle(200);
        assertFalse(shown(screen(), "demo-native-interstitial-2").isEmpty());
    }

    @Test
    public void legacyNativeInterstitialLoadsWithLayoutParamsBeforeAnyAdWasShown() {
        // The LayoutParams overload also works while the static views are still null, as GameStart
        // leaves them.
        new NativeInterstitalAd(ad, game, "legacy-2", 0).loadNativeAd(new RelativeLayout.LayoutParams(-1, -1));
        idle(0);
        assertFalse(shown(screen(), "legacy-2").isEmpty());
    }
}
