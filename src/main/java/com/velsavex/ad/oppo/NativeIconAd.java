/*
 * Places a fixed icon view from native_icon_layout at a chosen dp position over the activity's
 * content, and a tap on the icon calls GameCenterSDK's jumpLeisureSubject. The constructor
 * attaches the view at once. loadNativeAd(x, y) positions it, shows the native_more child and
 * wires the click handler. hideNativeAd hides only that child, and logOut has an empty body, so
 * every log call has no effect.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.nearme.game.sdk.GameCenterSDK;
import com.squareup.picasso.Transformation;
import com.velsavex.common.DensityUtil;

public class NativeIconAd {

	private Activity mActivity;
	private INativeAdData mINativeAdData;
	private AQuery mAQuery;
	/**
	 * Inflated once in the constructor; setLocation replaces its layout params on each positioned
	 * load.
	 */
	private RelativeLayout nativeIconAdView;
	private RelativeLayout nativeMore;
	
	public NativeIconAd(Activity activity) {
		mActivity = activity;
		mAQuery = new AQuery(activity);
		initNativeIconView();
	}

	private void initNativeIconView() {
		RelativeLayout flContainer = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The wrapper has wrap-content size, so the icon's margins place it relative to the
		// content's top-left corner.
		mActivity.addContentView(flContainer, adParams);
		nativeIconAdView = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.native_icon_layout, null);
		nativeMore = nativeIconAdView.findViewById(R.id.native_more);
		flContainer.addView(nativeIconAdView);
		
	}
	View.OnClickListener adClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			logOut("View.OnClickListener adClickListener");
			GameCenterSDK.getInstance().jumpLeisureSubject();
		}
	};
	/**
	 * Does nothing, because its only call goes to the empty logOut.
	 */
	public void loadNativeAd() {
		logOut("rrrrrrrrrrrrrr");
	}

	public void loadNativeAd(int x, int y) {
		logOut("ddddddddddddd");
		logOut("aaaaaaaaaaaaaaa");
		setLocation(x,y);
		if (nativeMore != null) {
			nativeMore.setVisibility(View.VISIBLE);
		}
		// AQuery built on the activity finds native_icon in the activity's view hierarchy; calling
		// this again replaces the listener rather than adding a second one.
		mAQuery.id(R.id.native_icon).clicked(adClickListener);
		logOut("bbbbbbbbbbb");
		
	}

	public void hideNativeAd() {
		logOut("hideNativeAdhideNativeAdhideNativeAdhideNativeAd"+nativeIconAdView);
		// Only the native_more child is hidden; the icon itself stays visible and clickable.
		if (nativeMore != null) {
			nativeMore.setVisibility(View.INVISIBLE);
		}
	}

	private void setLocation(int x, int y) {
		logOut("hhhhhhhhhhh");
		// These screen sizes go only into log messages and do not affect the placement.
		float widthInPx = DensityUtil.getWidthInPx(mActivity);
		float heightInPx  = DensityUtil.getHeightInPx(mActivity);
		float widthInDp = DensityUtil.getWidthInDp(mActivity);
		float heightInDp = DensityUtil.getHeightInDp(mActivity);
		logOut("vvvvvvvvvvvvv");
		logOut("setBannerLocation widthInPx="+widthInPx+"#heightInPx="+heightInPx+"#widthInDp="+widthInDp+"#heightInDp="+heightInDp);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// x and y are in dp; at density 2, x = 20 becomes a 40 px left margin.
		layoutParams.leftMargin = dip2px(mActivity, x);
		layoutParams.topMargin = dip2px(mActivity, y);
		logOut("vvvvvvvvvvvvv"+layoutParams.leftMargin+"==="+layoutParams.topMargin);
		nativeIconAdView.setLayoutParams(layoutParams);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	
	/**
	 * Same corner-rounding transformation as in NativeBannerAdNew, with the radius in pixels.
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

			BitmapShader bitmapShader = new BitmapShader(source,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);

			paint.setShader(bitmapShader);

			RectF rect = new RectF(new Rect(0, 0, width, height));
			canvas.drawRoundRect(rect, radius, radius, paint);

			paint.setFilterBitmap(true);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			canvas.drawBitmap(source, 0, 0, paint);

			source.recycle();

			return roundCorner;
		}

		@Override
		public String key() {
			return "round : radius = " + radius;
		}
	}
	
	/**
	 * Empty body, so messages passed here are discarded.
	 */
	private static void logOut(String toOut) {
	}
}
