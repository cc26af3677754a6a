/*
 * Loads a native ad through the heytap ad SDK and renders the first valid item as a banner pinned
 * to the bottom of the activity's content. A successful load waits 120 ms, builds the static view
 * tree if none exists, then fills the icon, title, description and button text and registers click
 * views with bindToView. On failure or a render exception it tears the tree down and asks OppoAd
 * to show the banner at idIndex + 1. Close, click and failure paths all call hideNativeAd and set
 * OppoAd.isBanner to true, while a successful render sets it false. The constructor only creates
 * the ad object, so nothing loads until one of the loadNativeAd overloads calls loadAd.
 */
package com.velsavex.ad.oppo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAdNew {

    /**
     * The containers and the ad view are static, so all instances share one banner view tree. A
     * new tree is built only while rootContainer is null.
     */
    private static RelativeLayout bannerContainer;
    private static RelativeLayout rootContainer;
    private Activity mActivity;
    private NativeAdvanceAd mNativeAd;
    private INativeAdvanceData mINativeAdData;
    private AQuery mAQuery;
    private static RelativeLayout nativeAdView;
    /**
     * Position of this instance in OppoAd's sequence; every fallback asks OppoAd for idIndex + 1.
     */
    private int idIndex = 0;
    private OppoAd _oppoad = null;
    /**
     * Height used when the tree is built and when loadNativeAd(int) resizes it; landscape treats
     * it as dp, portrait as raw pixels.
     */
    private int bannerHeight;
    /**
     * Close button of the last rendered ad; loadNativeAd(int) makes it visible again before
     * reloading.
     */
    private ImageView closeView;

    public NativeBannerAdNew(OppoAd oppoad, Activity activity, String bannerId, int height,int index) {
        mActivity = activity;
        idIndex =index;
        _oppoad = oppoad;
        bannerHeight = height;

        mAQuery = new AQuery(activity);
        initBanner(bannerId);
    }

    /**
     * 初始化原生广告
     */
    private void initBanner(String bannerId) {
        // The listener captures bannerId for the failure events, and every callback below reports
        // through _oppoad.
        mNativeAd = new NativeAdvanceAd(mActivity, bannerId, new INativeAdvanceLoadListener() {

            @Override
            public void onAdSuccess(final List<INativeAdvanceData> adList) {
                //延迟120ms后渲染广告
                // The Handler binds to the Looper of the thread that delivers onAdSuccess. The
                // views below are touched from there.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // This runs before the list check, so a null or empty list still
                            // leaves a built, attached tree with nothing filled and no fallback
                            // requested.
                            initNativeBannerView(bannerHeight);
                            if (adList != null && adList.size() > 0) {
                                // The default banner is hidden as soon as any list arrives, before
                                // the first item's validity is checked.
                                _oppoad.hideDefaultBanner();
                                if(nativeAdView !=null){
                                    // A view that hideNativeAd left INVISIBLE is shown again here.
                                    if(nativeAdView.getVisibility()!=View.VISIBLE){
                                        nativeAdView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Only the first item is used; if it is null or invalid, the tree
                                // stays up without content and no fallback is requested.
                                mINativeAdData = adList.get(0);
                                if (mINativeAdData != null && mINativeAdData.isAdValid()) { // 检查广告是否有效
                                    logOut("onAdSuccess 加载原生广告成功 size=" + mINativeAdData.getTitle());
                                    if(mINativeAdData.getIconFiles()!=null&&mINativeAdData.getIconFiles().size()>0){
                                        String iconUrl = mINativeAdData.getIconFiles().get(0).getUrl();
                                        if(iconUrl != null && !iconUrl.equals("") && iconUrl.indexOf("http") > -1){
                                            // Picasso loads asynchronously and applies
                                            // CircleTransform with a 15 px corner radius before
                                            // setting the image.
                                            Picasso.with(mActivity).load(iconUrl).transform(new CircleTransform(15))
                                                    .into((ImageView) nativeAdView.findViewById(R.id.native_banner_icon_new1));
                                        }else{
                                            _oppoad._iAdListeners.sendEvent("原生Banner广告ICON加载失败 ：adId +"+bannerId+"+URL"+iconUrl);
                                        }
                                    }else if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                                        String iconUrl = mINativeAdData.getImgFiles().get(0)
                                                .getUrl();
                                        if(iconUrl != null && !iconUrl.equals("") && iconUrl.indexOf("http") > -1){
                                            Picasso.with(mActivity).load(iconUrl)
                                                    .transform(new CircleTransform(15))
                                                    .into((ImageView) nativeAdView.findViewById(R.id.native_banner_icon_new1));
                                        }else{
                                            _oppoad._iAdListeners.sendEvent("原生Banner广告图片加载失败 ：adId +"+bannerId+"+URL"+iconUrl);

                                        }
                                    }

                                    // Stores the close button in the field so loadNativeAd(int)
                                    // can reshow it; the local closeView further down finds the
                                    // same view again.
                                    closeView = nativeAdView.findViewById(R.id.native_banner_close_new1);
                                    closeView.setVisibility(View.VISIBLE);

                                    // 获取广告描述
                                    final TextView descView = rootContainer.findViewById(R.id.native_banner_desc_new1);
                                    final String adDesc = mINativeAdData.getDesc();
                                    descView.setText(adDesc == null ? "" : adDesc);

                                    // 获取广告标题
                                    final TextView titleView = rootContainer.findViewById(R.id.native_banner_title_new1);
                                    final String adTitle = mINativeAdData.getTitle();
                                    titleView.setText(adTitle == null ? "" : adTitle);

                                    // 获取广告准备下载文字
                                    final TextView downloadView = rootContainer.findViewById(R.id.native_banner_but_new1);
                                    final String adDownloadTxt = mINativeAdData.getClickBnText();
                                    downloadView.setText(adDownloadTxt == null ? "免费下载" : adDownloadTxt);
                                    // isBanner stays false while the native banner is rendered;
                                    // click, close, failure and exception paths set it back to
                                    // true.
                                    _oppoad.isBanner = false;

                                    mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {

                                        @Override
                                        public void onClick() {// 回调函数，广告被点击时触发
                                            LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生Banner广告点击");
                                            _oppoad._iAdListeners.sendEvent("原生Banner广告点击");
                                            // A click removes the banner right away, the same way
                                            // the close button does.
                                            hideNativeAd();
                                            _oppoad.isBanner = true;
                                        }

                                        @Override
                                        public void onShow() {// 回调函数，广告展示时触发
                                            _oppoad._iAdListeners.sendEvent("原生Banner广告展示");
                                            LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生Banner广告展示");
                                            // If OppoAd flagged the banner for hiding before it
                                            // appeared, it is hidden on first show.
                                            if (_oppoad.isHideBanner) {
                                                _oppoad.hideBanner2("");
                                            }
                                        }

                                        @Override
                                        public void onError(int errorRet, String errorMsg) {// 回调函数，广告出错时触发
                                            LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生广告出错，ret:" + errorRet + ",msg:" + errorMsg);
                                        }
                                    });

                                    /**
                                     * 将广告数据渲染到广告视图上
                                     */
                                    final View closeView = rootContainer.findViewById(R.id.native_banner_close_new1);
                                    // The close button is not in clickViewList, so a tap on it
                                    // reaches adCloseListener rather than the ad's click handling.
                                    closeView.setOnClickListener(adCloseListener);

                                    NativeAdvanceContainer adContainer = rootContainer.findViewById(R.id.native_banner_ad_container1);
                                    List<View> clickViewList = new ArrayList<View>();
                                    // The layout, icon and button are registered as click targets;
                                    // a tap on any of them triggers onClick above.
                                    clickViewList.add(rootContainer.findViewById(R.id.native_banner_layout_new1));
                                    clickViewList.add(rootContainer.findViewById(R.id.native_banner_icon_new1));
                                    clickViewList.add(rootContainer.findViewById(R.id.native_banner_but_new1));
                                    // bindToView needs the NativeAdvanceContainer from the
                                    // inflated layout, so the tree must exist and all findViewById
                                    // lookups must succeed before this point.
                                    mINativeAdData.bindToView(mActivity, adContainer, clickViewList);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while rendering ends here and moves on to the next
                            // index, as a failed load does.
                            _oppoad._iAdListeners.sendEvent("原生Banner广告加载异常 ：error=" + e);
                            hideNativeAd();
                            _oppoad.isBanner = true;
                            // Unlike onAdFailed, this path leaves OppoAd.bool unchanged.
                            _oppoad.showNativeBannerAd(bannerHeight, idIndex + 1);
                        }
                    }
                }, 120);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // On failure the banner is torn down and OppoAd is asked to show the banner at
                // index idIndex + 1.
                hideNativeAd();
                _oppoad.isBanner = true;
                _oppoad.bool = false;
                // Each failure moves on by one index, using the height stored by the last
                // loadNativeAd(int).
                _oppoad.showNativeBannerAd(bannerHeight, idIndex + 1);
                _oppoad._iAdListeners.sendEvent("原生Banner广告失败" + ";广告id=" + bannerId + "errorcode=" + code + " #errmsg=" + msg);

            }

        });

    }

    /**
     * Closing sends an event, removes the tree and marks the regular banner as available again.
     */
    View.OnClickListener adCloseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            _oppoad._iAdListeners.sendEvent("原生Banner广告关闭");
            hideNativeAd();
            _oppoad.isBanner = true;
        }
    };


    private void initNativeBannerView(int height) {
        // Because the tree is static, a non-null root is reused as is, even one built for another
        // activity or height.
        if(rootContainer ==null){
            rootContainer = new RelativeLayout(mActivity);
            bannerContainer = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

            // addContentView lays a full-screen transparent RelativeLayout over the existing
            // content, and the banner is aligned inside it.
            mActivity.addContentView(rootContainer,rootParams);

            RelativeLayout.LayoutParams bannerAdsParams ;
            // Landscape uses a 300 dp wide box with the height in dp, centred at the bottom.
            // Portrait uses wrap-content width with the height in raw pixels. For height 60 at
            // density 3, landscape gives 900 × 180 px and portrait a 60 px tall bar.
            if(JNIHelper.getSdkConfig().screenOrientation.equals("landscape")){
                bannerAdsParams = new RelativeLayout.LayoutParams(dip2px(mActivity,300), dip2px(mActivity,height));
                bannerAdsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bannerAdsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }else{
                bannerAdsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
                bannerAdsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            bannerContainer.setLayoutParams(bannerAdsParams);

            // The layout is inflated with a null parent, so its own root params are ignored and
            // rootParams (match parent both ways) is set in their place.
            nativeAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_new_banner_layout, null);
            nativeAdView.setLayoutParams(rootParams);
            bannerContainer.addView(nativeAdView);
            rootContainer.addView(bannerContainer);
        }

    }


    /**
     * Stores the height for the next rebuild and resizes an existing container the way
     * initNativeBannerView sizes it. bannerContainer can still be set after a hide.
     */
    public void loadNativeAd(int height) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"loadNativeAd...............height:"+height);
        bannerHeight = height;
        if(bannerContainer !=null){
            // The cast holds because initNativeBannerView always sets RelativeLayout.LayoutParams
            // on this container.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
            // Uses the same unit rule as initNativeBannerView but changes only the height; the 300
            // dp landscape width is kept.
            params.height = JNIHelper.getSdkConfig().screenOrientation.equals("landscape") ? dip2px(mActivity, height) : height;
            bannerContainer.setLayoutParams(params);
        }
        if(closeView !=null){
            closeView.setVisibility(View.VISIBLE);
        }
        if (mNativeAd != null) {
            // loadAd is asynchronous; the result arrives in the INativeAdvanceLoadListener set up
            // in initBanner.
            mNativeAd.loadAd();
        }
    }



    /**
     * nativeAdView is assigned only when initNativeBannerView builds the views. Calling this
     * before any successful load fails on the null view.
     */
    public void loadNativeAd(RelativeLayout.LayoutParams adParams) {
        if (mNativeAd != null) {
            nativeAdView.setLayoutParams(adParams);
            mNativeAd.loadAd();
        }
    }

    /**
     * Clearing rootContainer makes the next successful load build a fresh view tree. The emptied
     * root leaves the content view.
     */
    public void hideNativeAd() {
        try{
            if (nativeAdView != null) {
                // The static view is hidden first, so it stays INVISIBLE even if detaching fails
                // below.
                nativeAdView.setVisibility(View.INVISIBLE);
            }
            if (rootContainer != null) {
                // Child views are removed before the root is detached from its parent.
                rootContainer.removeAllViews();
                ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
                rootContainer = null;
            }
        }catch (Exception e){
            // Any exception here is printed and dropped, for example the cast when the root has no
            // parent. rootContainer then keeps its value, so no rebuild happens.
            e.printStackTrace();
        }

    }

    private static void logOut(String toOut) {
        Log.i("NativeBannerAd", toOut);
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 50 dp at density 2.75 gives
     * 137.5 + 0.5, which truncates to 138.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Picasso transformation that rounds the bitmap's corners with the given radius in pixels.
     */
    public class CircleTransform implements Transformation {
        private int radius;

        public CircleTransform(int r) {
            radius = r;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();

            Bitmap roundCorner = Bitmap.createBitmap(width, height, source.getConfig());
            Paint paint = new Paint();
            Canvas canvas = new Canvas(roundCorner);
            paint.setAntiAlias(true);

            // The CLAMP shader fills the rounded rectangle with the source pixels at their
            // original positions.
            BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            paint.setShader(bitmapShader);

            RectF rect = new RectF(new Rect(0, 0, width, height));
            canvas.drawRoundRect(rect, radius, radius, paint);

            paint.setFilterBitmap(true);
            // SRC_IN keeps the second draw of the source only where the rounded shape already has
            // pixels, so the corners stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(source, 0, 0, paint);

            // The source is recycled because a new bitmap is returned, as Picasso expects of a
            // transformation.
            source.recycle();

            return roundCorner;
        }

        @Override
        public String key() {
            // The radius is part of Picasso's cache key, so images transformed with different
            // radii are cached apart.
            return "round : radius = " + radius;
        }
    }

}
