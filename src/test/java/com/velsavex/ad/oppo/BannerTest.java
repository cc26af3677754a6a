/*
 * Drives OppoAd's banner path in the game that GameStart starts, and checks it by what the
 * listener prints and by which ad texts are on the decor view. Each test chooses the default or
 * the native banner through the local banner_first_ad setting and the native ids through
 * native_banner_pos_id, then advances the main looper so posted work runs. The demo-* texts
 * identify which ad ended up on screen.
 */
package com.velsavex.ad.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.velsavex.jni.JNIHelper;

import org.json.JSONArray;
import org.junit.Test;

/** Banners. */
public class BannerTest extends GameStart {
    @Test
    public void defaultBannerShowsAtTheBottomAndReportsClickAndClose() {
        ad.showBanner("main");
        // idle(0) runs only tasks already due; the native cases below advance 200 ms instead.
        idle(0);
        assertTrue(printed().contains("sendEvent: 默认Banner广告展示成功"));
        View body = shown(screen(), "demo-banner").get(0);
        // The banner's placement params sit on the body's grandparent, so the bottom rule is
        // checked there.
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) ((View) body.getParent().getParent()).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, place.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        body.performClick();
        assertTrue(printed().contains("sendEvent: 默认Banner广告点击"));
        click(screen(), "关闭");
        assertTrue(shown(screen(), "demo-banner").isEmpty());
        // Closing the banner by hand leaves isBanner set.
        assertTrue(ad.isBanner);
    }

    @Test
    public void nativeBannerFirstShowsTheFirstIdAndReportsClickAndClose() throws Exception {
        // Takes effect without re-init because JNIHelper reads the local settings live.
        local("banner_first_ad", "native");
        ad.showBanner("main");
        idle(200);
        assertTrue(printed().contains("sendEvent: 原生Banner广告展示"));
        assertFalse(shown(screen(), "demo-native-banner-1").isEmpty());
        // The second id fills the banner views that the first one built.
        ad.showNativeBannerAd(60, 1);
        idle(200);
        assertFalse(shown(screen(), "demo-native-banner-2").isEmpty());
        game.findViewById(R.id.native_banner_but_new1).performClick();
        assertTrue(printed().contains("sendEvent: 原生Banner广告点击"));
        // A click on the native banner removes it from the screen.
        assertTrue(shown(screen(), "demo-native-banner-2").isEmpty());
        // Shown again so that the close button has a banner to close.
        ad.showBanner("main");
        idle(200);
        game.findViewById(R.id.native_banner_close_new1).performClick();
        assertTrue(printed().contains("sendEvent: 原生Banner广告关闭"));
        assertTrue(shown(screen(), "demo-native-banner-1").isEmpty());
    }

    @Test
    public void bannerOverShowsNothingAndNoNativeIdsFallBackToTheDefault() throws Exception {
        ad.showBanner("over");
        idle(200);
        assertFalse(printed().contains("Banner广告展示"));
        local("banner_first_ad", "native");
        // With the ids removed, initNativeBanner leaves the native banner without data, and
        // showBanner falls back to the default one.
        JNIHelper.config.getJSONObject("local").remove("native_banner_pos_id");
        ad.initNativeBanner();
        ad.showBanner("main");
        idle(200);
        assertTrue(printed().contains("sendEvent: 原生Banner广告暂无数据"));
        assertTrue(printed().contains("sendEvent: 默认Banner广告展示成功"));
    }

    @Test
    public void nativeBannerFallsThroughToTheNextIdThenToTheDefault() throws Exception {
        local("banner_first_ad", "native");
        // An empty first id is skipped: the second id, nb-2, is shown and the default banner is
        // not.
        local("native_banner_pos_id", new JSONArray().put("").put("nb-2"));
        ad.initNativeBanner();
        ad.showBanner("main");
        idle(200);
        assertFalse(shown(screen(), "nb-2").isEmpty());
        assertFalse(printed().contains("默认Banner广告展示成功"));
        local("native_banner_pos_id", new JSONArray().put(""));
        ad.initNativeBanner();
        ad.showBanner("main");
        idle(200);
        assertTrue(printed().contains("sendEvent: 原生Banner广告暂无数据"));
        assertTrue(printed().contains("sendEvent: 默认Banner广告展示成功"));
    }

    @Test
    public void hideBannerHidesTheDefaultAndANativeBannerStillLoading() throws Exception {
        ad.showBanner("main");
        idle(0);
        ad.hideBanner("main");
        idle(0);
        assertTrue(shown(screen(), "demo-banner").isEmpty());
        local("banner_first_ad", "native");
        ad.showBanner("main");
        // Hidden before the native banner finishes loading: its shown event is still sent, but its
        // view does not stay on screen.
        ad.hideBanner("main");
        idle(200);
        assertTrue(printed().contains("sendEvent: 原生Banner广告展示"));
        assertTrue(shown(screen(), "demo-native-banner-1").isEmpty());
    }

    @Test
    public void bannerStaysWhenHiddenBannerIsOff() throws Exception {
        // With hidden_banner false, hideBanner leaves the default banner up.
        local("hidden_banner", false);
        ad.showBanner("main");
        idle(0);
        ad.hideBanner("main");
        idle(0);
        assertFalse(shown(screen(), "demo-banner").isEmpty());
    }
}
