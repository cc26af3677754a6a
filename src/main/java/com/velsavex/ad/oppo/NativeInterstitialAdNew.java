/*
 * Loads one native advanced ad through the SDK's NativeAdvanceAd and, unless the instance is only
 * preloading, builds an interstitial view over the current activity and binds the ad's image,
 * logo, texts and click views to it. The load listener set in initAd decides the path: a valid ad
 * is either kept (isPreLoad) or shown, while an empty, invalid or failed result, or an exception
 * while showing, hands control back to _oppoAd with idIndex+1. The activity, root container and
 * inflated ad view are static, so all instances share one overlay. hideNativeAd tears that overlay
 * down and then asks _oppoAd to preload from index 0. CircleTransform and the static bitmap
 * helpers round image corners.
 */
package com.velsavex.ad.oppo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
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
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one OPPO native advanced ad as an interstitial. When a load fails or returns nothing, it
 * hands over to OppoAd with idIndex+1 so the next slot in the chain is tried.
 */
public class NativeInterstitialAdNew{
    /** 当前Activity实例 */
    private static Activity mActivity;
    /**
     * Set true when a load yields a valid ad. It goes back to false when a load fails or when
     * showNativeAd starts using the ad, so true means a valid ad has loaded and has not been shown
     * yet.
     */
    public boolean isSuccess = false;
    /**
     * Position of this instance's ad unit in the fallback chain; the failure paths pass idIndex+1
     * to _oppoAd.
     */
    private int idIndex = 0;
    /**
     * Read by the load listener: when true a loaded ad is only kept and a failed load advances the
     * preload chain; when false a loaded ad is shown at once and a failure advances the show
     * chain.
     */
    public boolean isPreLoad = false;
    private OppoAd _oppoAd=null;
    
    /** OPPO 原生广告实例 */
    private NativeAdvanceAd mNativeAd;
    /**
     * First ad of the most recent non-empty load; showNativeAd reads its fields without a null
     * check, so it must be set before a show.
     */
    private INativeAdvanceData mINativeAdData;
    /**
     * This is static, so every instance shares it. It is built lazily by initNativeInterstitialView and
     * set back to null by hideNativeAd, so each show after a hide builds a fresh view tree.
     */
    private static RelativeLayout rootContainer;
    /**
     * Static like rootContainer and holds the inflated layout inside it. hideNativeAd only hides
     * it and keeps the reference, so loadNativeAd(params) can still reach the last inflated view.
     */
    private static RelativeLayout nativeAdView;
    private int clIViewValue;
    private ImageView clIView;
    private AQuery mAQuery;
    private final static String TAG = "NativeInterstitialAd";
 
    private static void logOut(String log){
        Log.i(TAG, log);
    }

    /**
     * Stores the activity in the static mActivity, which every instance then shares, and creates
     * the ad object via initAd; nothing is fetched until loadNativeAd is called.
     */
    public NativeInterstitialAdNew(OppoAd oppoAd, Activity activity, String adId, int index) {
    	mActivity = activity;
        idIndex = index;
    	_oppoAd = oppoAd;
        mAQuery = new AQuery(mActivity);
        initAd(adId);
    }
    
    /**
     * Replaces mNativeAd with a new ad for the given unit id whose listener drives the rest:
     * onAdSuccess keeps or shows the first ad, onAdFailed moves on to the next index.
     */
    public void initAd(String adUnitId) {
        mNativeAd = new NativeAdvanceAd(mActivity, adUnitId, new INativeAdvanceLoadListener() {
            @Override public void onAdSuccess(List<INativeAdvanceData> dataList) {
                // Only the first ad in the list is used. When preloading, an empty or null list
                // just returns without trying another index; otherwise the view is hidden and
                // index idIndex+1 is shown.
                if (dataList!=null&&dataList.size() > 0) mINativeAdData = dataList.get(0);
                else {
                    if(!isPreLoad){
                        // hideNativeAd also starts a preload at index 0, before the show of
                        // idIndex+1 on the next line.
                        hideNativeAd();
                        _oppoAd.showNativeInterstitialAd(idIndex+1);
                    }
                    return;
                }
                // An ad that is missing or not valid counts as a failure too, with isSuccess
                // unchanged.
                if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
                    if(!isPreLoad){
                        hideNativeAd();
                        _oppoAd.showNativeInterstitialAd(idIndex+1);
                    }
                    return;
                } else {
                    isSuccess = true;
                    if(isPreLoad){
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,"当前制作预加载，不做显示逻辑！");
                        return;
                    }
                    // showNativeAd reads mINativeAdData, which was set just above.
                    showNativeAd();
                }
            }

            @Override public void onAdFailed(int i, String s) {
                // A failed preload advances the preload chain. A failed show hides the view and
                // advances the show chain. Both move to idIndex+1.
                if (isPreLoad) {
                    _oppoAd.preLoadNativeIntersitialAd(idIndex+1);
                } else {
                    hideNativeAd();
                    _oppoAd.showNativeInterstitialAd(idIndex+1);
                }
                isSuccess=false;
                _oppoAd.bool = false;
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeIntersitialAd onAdFailed   原生插屏广告失败 code+"+i+"msg="+s);
                _oppoAd._iAdListeners.sendEvent("原生插屏广告失败 code+"+i+"msg="+s);
            }
        });
    }

    /**
     * Builds the shared overlay once: a full-screen RelativeLayout added to the activity's
     * content, holding the portrait or landscape ad layout. While rootContainer is non-null this
     * does nothing, so a second show reuses the attached view.
     */
    private void initNativeInterstitialView() {
        if (rootContainer == null) {
            rootContainer=new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootContainer.setGravity(Gravity.CENTER);
            mActivity.addContentView(rootContainer, layoutParams);

            // Only the exact string "portrait" picks the portrait layout; any other orientation
            // value uses the landscape layout.
            if (JNIHelper.getSdkConfig().screenOrientation.equals("portrait")){
                // addContentView has already copied these params for rootContainer, so in portrait
                // only nativeAdView takes the top margin of one fifth of the screen height.
                layoutParams.setMargins(0, getTopMargin(), 0, 0);
                nativeAdView=(RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.native_new_interstitial_layout, null);

            }else {
                nativeAdView=(RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.native_new_interstitial_layout_landscape, null);

            }
            nativeAdView.setGravity(Gravity.CENTER);
            nativeAdView.setLayoutParams(layoutParams);
            rootContainer.addView(nativeAdView);
        }
    }



    // 加载原生广告
    public void loadNativeAd() {
        // Does nothing if mNativeAd is null; the result arrives later through the listener set in
        // initAd.
        if (mNativeAd != null) mNativeAd.loadAd();
    }

    public void showNativeAd() {
        // All view work runs in a Runnable posted to the UI thread, so showNativeAd returns before
        // the view exists.
        mActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                try {
                    Thread.sleep(120);
                    // Must come before the lookups below, because hideNativeAd nulls rootContainer
                    // and only this call rebuilds it.
                    initNativeInterstitialView();
                    // The loaded ad is now being used, so isSuccess drops back to false.
                    isSuccess = false;
                   rootContainer.findViewById(R.id.native_close).setOnClickListener(adCloseListener);

                    if (nativeAdView!= null) nativeAdView.setVisibility(View.VISIBLE);

                String url="";
                    // Prefers the first image file and uses the first icon file only when there
                    // are no image files. A URL is loaded into native_icon only if it contains
                    // "http"; an empty URL, or one without that text, sends a failure event and
                    // leaves the icon unset.
                    if(mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size()>0){
                        url = mINativeAdData.getImgFiles().get(0).getUrl();
                        if (null != url && !url.equals("")&&url.indexOf("http")>-1) {
                            // CircleTransform with radius 0 draws a plain rectangle, so the image
                            // keeps its full rectangular shape.
                            Picasso.with(mActivity).load(url).transform(new CircleTransform(0)).into((ImageView) nativeAdView.findViewById(R.id.native_icon));
                        } else{
                            _oppoAd._iAdListeners.sendEvent("原生插屏广告图片加载失败 ：URL:"+url);
                        }
                    }else if(mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size()>0){
                        url = mINativeAdData.getIconFiles().get(0).getUrl();
                        if (null != url && !url.equals("")&&url.indexOf("http")>-1) {
                            Picasso.with(mActivity).load(url).transform(new CircleTransform(0)).into((ImageView) nativeAdView.findViewById(R.id.native_icon));
                        } else{
                            _oppoAd._iAdListeners.sendEvent("原生插屏广告图片加载失败 ：URL:"+url);
                        }
                    }


                    // The logo goes into native_ad under the same "http" check, without a
                    // transform.
                    INativeAdFile file=mINativeAdData.getLogoFile();
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"file:  file========"+file);
                    if (file != null && file.getUrl() !=null&& !file.getUrl().equals("")&&file.getUrl().indexOf("http")>-1){
                        Picasso.with(mActivity).load(file.getUrl()).into((ImageView)(nativeAdView.findViewById(R.id.native_ad)));
                    }else{
                        _oppoAd._iAdListeners.sendEvent("原生插屏广告图片加载失败 ：URL:"+url);
                    }

                    ((TextView) rootContainer.findViewById(R.id.appdesc)).setText(mINativeAdData.getDesc()==null?"":mINativeAdData.getDesc());
                    ((TextView) rootContainer.findViewById(R.id.apptitle)).setText(mINativeAdData.getTitle()==null?"":mINativeAdData.getTitle());
                    ((TextView) rootContainer.findViewById(R.id.native_but)).setText(mINativeAdData.getClickBnText()==null?"免费下载":mINativeAdData.getClickBnText());
                    // A click sends an event and hides the overlay, then counts the interstitial
                    // and sets isBannerShow; a show only sends an event; errors are only logged.
                    mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                        @Override
                        public void onError(int ret, String msg) {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生插屏广告出错，ret:"+ret+",msg:"+msg);
                        }

                        @Override public void onClick() {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生插屏广告点击");
                           if (mINativeAdData != null) {
                                _oppoAd._iAdListeners.sendEvent("原生插屏广告点击");
                               hideNativeAd();
                            }
                            _oppoAd.interstitialcount++;
                            _oppoAd.isBannerShow=true;
                        }
                        @Override public void onShow() {
                            _oppoAd._iAdListeners.sendEvent("原生插屏广告展示");
                            LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生插屏广告展示");
                        }

                    });
                    // The show event is sent from onShow, when the SDK reports the exposure.
                    _oppoAd.hideBanner2("");

                    // 绑定广告容器与可点击的视图
                    NativeAdvanceContainer container = rootContainer.findViewById(R.id.native_ad_container);

                    // The icon, the button and the whole layout become the clickable areas that
                    // bindToView hands to the SDK, together with the native_ad_container.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(rootContainer.findViewById(R.id.native_icon));
                    clickViewList.add(rootContainer.findViewById(R.id.native_but));
                    clickViewList.add(rootContainer.findViewById(R.id.native_layout));
                    mINativeAdData.bindToView(mActivity, container, clickViewList);
                }catch (Exception e){
                    // A failed show moves on to the next index, as a failed load does.
                    _oppoAd._iAdListeners.sendEvent("原生插屏广告加载异常 ：error="+e);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生插屏广告加载异常:  error="+e);
                    hideNativeAd();
                    _oppoAd.showNativeInterstitialAd(idIndex+1);
                }
            }
        });
    }

    /**
     * Returns one fifth of the screen height in pixels, for example 1920 gives 384.
     */
    private static int getTopMargin(){
        // Uses the static mActivity, so it measures the display of the activity set by the most
        // recently constructed instance.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size=new Point();
        display.getSize( size);
        return size.y/5;
    }

    /**
     * The params are applied to the view that an earlier show inflated, if there is one, before
     * the next load.
     */
    public void loadNativeAd(RelativeLayout.LayoutParams params) {
        if (mNativeAd != null) {
            // Before any show nativeAdView is null, so only the load runs.
            if (nativeAdView != null) nativeAdView.setLayoutParams(params);
            mNativeAd.loadAd();
        }
    }

    /**
     * Picasso transformation that redraws the bitmap through a shader into a rounded rectangle
     * with the given corner radius in pixels.
     */
    public class CircleTransform implements Transformation {
        private int radius=0;

        public CircleTransform(int radius){
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {

            int width=source.getWidth();
            int height=source.getHeight();

            Bitmap bitmap= Bitmap.createBitmap(width, height, source.getConfig());
            Paint paint=new Paint();
            Canvas canvas=new Canvas(bitmap);
            paint.setAntiAlias(true);
            BitmapShader shader=new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            RectF rect1=new RectF(new Rect(0, 0, width, height));
            // The shader fills the rounded rectangle with the source. Drawing the source again
            // with SRC_IN then keeps it only where that shape has pixels, so corners outside the
            // radius stay transparent.
            canvas.drawRoundRect(rect1, radius, radius, paint);
            paint.setFilterBitmap(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, 0, 0, paint);
            // Picasso requires a transformation that returns a new bitmap to recycle the source,
            // so the source must not be used after this.
            source.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso puts this key into its cache key, so transforms with different radii are
            // cached separately.
            return "round : radius = "+radius;
        }
    }

    /**
     * Attached to native_close on each show. Closing hides and tears down the overlay, sends a
     * close event and sets isBannerShow.
     */
    View.OnClickListener adCloseListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            hideNativeAd();
            _oppoAd._iAdListeners.sendEvent("原生插屏广告关闭");
            _oppoAd.isBannerShow = true;

            // A positive is_Over_Ban shows a native banner after closing, with the value converted
            // from dp in landscape or the raw value otherwise.
            if(JNIHelper.getLocalConfigInt("is_Over_Ban")>0){
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生插屏关闭。。。。显示banner");
                if(JNIHelper.getSdkConfig().screenOrientation.equals("landscape")){
                    _oppoAd.showNativeBannerAd(dip2px(mActivity, JNIHelper.getLocalConfigInt("is_Over_Ban")), 0);
                }else{
                    _oppoAd.showNativeBannerAd(JNIHelper.getLocalConfigInt("is_Over_Ban"), 0);
                }
            }
        }
    };

    //隐藏原生插屏广告
    public void hideNativeAd() {
        try {
            if (nativeAdView != null) nativeAdView.setVisibility(View.INVISIBLE);
            // The container is emptied, detached and nulled so the next show builds a fresh one.
            // If it has no parent, the removeView call throws and the catch only prints it,
            // leaving rootContainer set and skipping the index-0 preload.
            if (rootContainer != null){
                rootContainer.removeAllViews();
                ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
                rootContainer=null;
            }
            // Every hide that gets this far restarts preloading from the first index, including
            // hides called from the load failure paths.
            _oppoAd.preLoadNativeIntersitialAd(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating; for example 25 dp at density 1.5 gives
     * 37.5 + 0.5 = 38 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale =context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Stroke and fill share one color, so the border blends into the fill; the corner radius and
     * stroke width are in pixels.
     */
    public static GradientDrawable getGradientDrawable(int mStrokeWidth,int mcornerRadius,int mBackgroundColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mBackgroundColor);//int backgroundColor
        gradientDrawable.setCornerRadius(mcornerRadius);//int cornerRadius
        gradientDrawable.setStroke(mStrokeWidth, mBackgroundColor);//参数：int strokeWidth, int strokeColor
        return gradientDrawable;
    }

    /**
     * Fills a w by h bitmap from a per-pixel array and then rounds its corners with a 15 px
     * radius. The array is freshly created, so its entries start at 0 and each pixel ends up equal
     * to color.
     */
    public static Drawable getRoundDrawableByColor(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int p[] = new int[w * h];
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // Row-major index: row i, column j.
                int n = i * w + j;
                // 在原像素的 RGB 分量上叠加颜色值
                p[n] = (p[n] >> 16 & 0xff) << 16 | color | (p[n] >> 8 & 0xff) << 8 | p[n] & 0xff;
            }
        }
        b.setPixels(p, 0, w, 0, 0, w, h);

        Bitmap bitmap = toRoundCorner(b,15) ;

        return new BitmapDrawable(bitmap) ;
    }
    /**
     * Returns null for a null bitmap or a negative radius. It paints an opaque rounded rectangle
     * on a transparent ARGB_8888 canvas, then draws the input with SRC_IN so only pixels inside
     * the rounded shape survive; the red color only supplies alpha.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        if (bitmap == null || pixels < 0) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xffff0000);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }


}
