/*
 * Shows a native interstitial ad from the ad SDK as a full-screen overlay added over the
 * activity's content. The constructor builds a NativeAd whose listener does one of two things: it
 * fills the overlay (image or icon, logo, title, description and button text) and reports the
 * impression, or it hides the overlay and asks the owning OppoAd to try the slot at idIndex + 1. A
 * request starts only when loadNativeAd is called, and its outcome arrives through that listener.
 * The overlay views and the activity are static, so every instance shares one container.
 * hideNativeAd tears that container down, so the next success rebuilds it.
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
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

import java.util.List;

public class NativeInterstitalAd {
    private NativeAd mNativeAd;
    /**
     * Static, so shared by every instance: whichever success built it last is what hideNativeAd
     * and the success path act on.
     */
    private static RelativeLayout nativeAdView;
    /**
     * Static and overwritten by each constructor call, so view building and getTopMargin use the
     * activity passed most recently.
     */
    private static Activity mActivity;
    private static RelativeLayout rootContainer;
    private ImageView clIView;
    private int clIViewValue;
    private INativeAdData mINativeAdData;
    private String name = "OppoAd";
    private OppoAd _oppoAd = null;
    private boolean isSuccess = false;
    /**
     * Position of this instance in OppoAd's slot order; each failure path asks for the slot after
     * it.
     */
    private int idIndex = 0;
    private AQuery mAQuery;
    public NativeInterstitalAd(OppoAd oppoAd, Activity activity, String adId,int index) {
        mActivity = activity;
        idIndex = index;
        _oppoAd = oppoAd;
        mAQuery = new AQuery(mActivity);
        initAd(adId);
    }
    public void initAd(String adId) {
        mNativeAd = new NativeAd(mActivity, adId, new INativeAdListener() {
            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                // The overlay is removed and the success flag cleared before falling back to the
                // next slot.
                hideNativeAd();
                isSuccess = false;
                // Failure moves on to the next slot: OppoAd is asked to show the entry at
                // idIndex + 1.
                _oppoAd.showNativeInterstitialAd(idIndex+1);
                _oppoAd._iAdListeners.sendEvent("原生插屏广告失败 code+" + nativeAdError.getCode() + "msg=" + nativeAdError.getMsg());
            }

            @Override
            public void onAdSuccess(List<INativeAdData> list) {
                // The banner is hidden before the overlay is built, and hidden again after the ad
                // is shown.
                _oppoAd.hideBanner("");
                    // The container is built only if none exists, so the lookups below find views
                    // in the shared layout.
                    initNativeInterstitialView();
                    rootContainer.findViewById(R.id.native_icon).setOnClickListener(adClickListener);
                    rootContainer.findViewById(R.id.native_but).setOnClickListener(adClickListener);
                    rootContainer.findViewById(R.id.native_layout).setOnClickListener(adClickListener);
                    rootContainer.findViewById(R.id.native_close).setOnClickListener(adCloseListener);
                    // Listeners are wired before this check, so on an empty list the container
                    // just built is torn down again by hideNativeAd.
                    if (list != null && list.size() > 0) {
                        isSuccess = true;
                        if (nativeAdView != null)
                            nativeAdView.setVisibility(View.VISIBLE);

                            mINativeAdData = list.get(0);
                            // The first large image is preferred and the first icon is the
                            // fallback; with neither, the icon view keeps what the layout gives
                            // it. CircleTransform(0) gives square corners, since a radius of 0
                            // makes drawRoundRect a plain rectangle.
                            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                                String imageUrl = mINativeAdData.getImgFiles().get(0).getUrl();
                                    Picasso.with(mActivity).load(imageUrl).transform(new CircleTransform(0)).into((ImageView) nativeAdView.findViewById(R.id.native_icon));
                            } else if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
                                String iconUrl = mINativeAdData.getIconFiles().get(0).getUrl();
                                Picasso.with(mActivity).load(iconUrl).transform(new CircleTransform(0)).into((ImageView) nativeAdView.findViewById(R.id.native_icon));
                            }
                        INativeAdFile iNativeAdFile = mINativeAdData.getLogoFile();
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,"file.getUrl===>"+iNativeAdFile.getUrl());
                        // The logo is loaded only when its URL contains "http"; otherwise the logo
                        // view keeps its layout content.
                        if(iNativeAdFile.getUrl().contains("http")){
                            Picasso.with(mActivity).load(iNativeAdFile.getUrl()).into((ImageView) nativeAdView.findViewById(R.id.native_ad));
                        }
                        ((TextView) rootContainer.findViewById(R.id.appdesc)).setText(mINativeAdData.getDesc() == null ? "" : mINativeAdData.getDesc());
                        ((TextView) rootContainer.findViewById(R.id.apptitle)).setText(mINativeAdData.getTitle() == null ? "" : mINativeAdData.getTitle());
                        ((TextView) rootContainer.findViewById(R.id.native_but)).setText(mINativeAdData.getClickBnText() == null ? "免费下载" : mINativeAdData.getClickBnText());

                        // The impression is reported to the SDK and to the listeners only while
                        // isAdValid holds; the overlay stays visible either way.
                        if (mINativeAdData != null && mINativeAdData.isAdValid()) {
                            _oppoAd._iAdListeners.sendEvent("原生插屏广告展示");
                            mINativeAdData.onAdShow(nativeAdView);
                        }
                        _oppoAd.hideBanner("");
                    } else {
                        // An empty result counts as a failure: the overlay is removed and the next
                        // slot is tried, but no failure event is sent.
                        hideNativeAd();
                        _oppoAd.showNativeInterstitialAd(idIndex+1);
                    }
            }

            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                // Same handling as onAdFailed, but the event carries the ad id and only the error
                // code.
                hideNativeAd();
                isSuccess = false;
                _oppoAd.showNativeInterstitialAd(idIndex+1);
                _oppoAd._iAdListeners.sendEvent("原生插屏广告失败;广告id="+adId+"errorcode="+nativeAdError.getCode());
            }
        });
    }


    View.OnClickListener adClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // Only a click with loaded data is reported and closes the overlay; the counter
                // and banner flag below change on every click.
                if (mINativeAdData != null){
                    mINativeAdData.onAdClick(v);
                    _oppoAd._iAdListeners.sendEvent("原生插屏广告点击");
                    hideNativeAd();
                }
            _oppoAd.interstitialcount ++;
            _oppoAd.isBannerShow = true;

        }
    };
    View.OnClickListener adCloseListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideNativeAd();
            _oppoAd._iAdListeners.sendEvent("原生插屏广告关闭");
            _oppoAd.isBannerShow = true;
            // The local flag counts only when the key exists and its value is true; then a native
            // banner is shown with the arguments 400 and 0, otherwise the standard banner.
            if(JNIHelper.isLocalConfigKey("is_Over_Ban")&&JNIHelper.getLocalConfigBool("is_Over_Ban")){
                _oppoAd.showNativeBannerAd(400,0);
            }else {
                _oppoAd.showBanner("");
            }
        }
    };

    private void initNativeInterstitialView() {
        // The container exists only between a success and the next hideNativeAd, which sets it
        // back to null.
        if (rootContainer == null) {
            rootContainer = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams paramsMatch = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            paramsMatch.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootContainer.setGravity(Gravity.CENTER);
            // Added at full size on top of the activity's existing content.
            mActivity.addContentView(rootContainer, paramsMatch);
            if(JNIHelper.getSdkConfig().screenOrientation.equals("portrait")) {
                // The same params object serves both the container and the inflated layout; in
                // portrait its top margin is a fifth of the screen height.
                paramsMatch.setMargins(0, getTopMargin(), 0, 0);
                nativeAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_new_interstitial_layout, null);
            }else {
                nativeAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_new_interstitial_layout_landscape, null);
            }
            nativeAdView.setGravity(Gravity.CENTER);
            nativeAdView.setLayoutParams(paramsMatch);
            rootContainer.addView(nativeAdView);
        }


    }
    /**
     * This only starts a request; the result reaches the listener set up in initAd.
     */
    public void loadNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }
    }
    /**
     * Integer division: a height of 1000 gives 200.
     */
    private static int getTopMargin() {
        // Reads the display size through the static activity; only the height is used.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y / 5;
    }
    /**
     * Params given here apply only to an ad view that already exists; a rebuild after hideNativeAd
     * uses the params from initNativeInterstitialView instead.
     */
    public void loadNativeAd(RelativeLayout.LayoutParams layoutParams) {
        if (mNativeAd != null) {
            // Before the first successful load there is no ad view to take the params yet.
            if (nativeAdView != null)
                nativeAdView.setLayoutParams(layoutParams);
            mNativeAd.loadAd();
        }
    }

    /**
     * The view is hidden, then the shared container is emptied, taken out of the activity and
     * dropped. Any exception is printed and swallowed.
     */
    public void hideNativeAd() {
        try {
            if (nativeAdView != null)
                nativeAdView.setVisibility(View.INVISIBLE);
            if (rootContainer != null) {
                rootContainer.removeAllViews();
                ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
                // Nulling the container makes the next success build a fresh one.
                rootContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes to logcat at info level under a fixed tag.
     */
    private static void logOut(String msg) {
        Log.i("NativeInterstitialAd", msg);
    }


    // dp 转像素，按屏幕像素密度进行换算
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static GradientDrawable getGradientDrawable(int strokewidth, int cornerradius, int color) {
        // Stroke and fill share one color, so the stroke widens the shape without drawing an
        // outline in another color.
        GradientDrawable btnbg = new GradientDrawable();
        btnbg.setColor(color);
        btnbg.setCornerRadius(cornerradius);
        btnbg.setStroke(strokewidth, color);
        return btnbg;
    }


    public static Drawable getRoundDrawableByColor(int color, int width, int height) {
        // 创建一个空的Bitmap
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 用指定颜色填充像素
        int[] pixels = new int[width * height];
        // The array starts at zero, so the shifted terms add nothing and each pixel ends up equal
        // to color.
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pos = i * width + j;
                pixels[pos] =
                        ((pixels[pos] >> 16) & 0xff) << 16
                                | color
                                | ((pixels[pos] >> 8) & 0xff) << 8
                                | (pixels[pos] & 0xff);

            }
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        // Corners are clipped with a fixed radius of 15 pixels.
        Bitmap output2 = toRoundCorner(output, 15);
        // 根据上述生成的Bitmap创建BitmaoDrawable对象
        return new BitmapDrawable(output2);
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // Returns null for a missing bitmap or a negative radius.
        if (bitmap == null || pixels < 0) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears to transparent so that only the rounded shape is opaque.
        canvas.drawARGB(0, 0, 0, 0);
        // The paint color serves only as an opaque mask; it does not reach the output.
        paint.setColor(0xffff0000);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the corners
        // stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }


    /**
     * Picasso 圆角图片变换
     */
    public class CircleTransform implements Transformation {

        private int radius = 0;// 圆角半径

        public CircleTransform(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();

            // Uses the source's config, so the result keeps the source's pixel format.
            Bitmap result = Bitmap.createBitmap(width, height, source.getConfig());
            Paint paint = new Paint();
            Canvas canvas = new Canvas(result);
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source,
                    BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP));

            RectF rectF = new RectF(new Rect(0, 0, width, height));
            // The shader paints the source inside the rounded rectangle; the SRC_IN pass below
            // draws it again only where that shape is opaque.
            canvas.drawRoundRect(rectF, radius, radius, paint);

            paint.setFilterBitmap(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, 0, 0, paint);
            // Picasso expects the input to be recycled when a new bitmap is returned, so source
            // must not be used after this.
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // Picasso uses this string in its cache key, so transforms with different radii are
            // cached separately.
            return "round : radius = " + radius;
        }
    }
}
