/*
 * Shows a full-screen, non-cancellable dialog built from a given layout, with a logo picked by
 * package name prefix and a progress bar that a main-thread handler advances one step per tick.
 * onCreate prepares the window and views and starts the ticks. show(int) shows the dialog, sizes
 * its window and schedules a dismiss after the given milliseconds, which also stops the ticks.
 */
package com.velsavex.ad.oppo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsavex.jni.JNIHelper;

public class Splash extends Dialog {
	/**
	 * Layout resource inflated in onCreate; the views looked up there are used without null
	 * checks.
	 */
	private int resId = 0;
	private Context mContext = null;

	private ProgressBar progressBar;
	private int progress;
	/**
	 * One tick every 30 ms fills the bar's 100 steps in 3 s, then the ticks stop, or sooner when
	 * show(int) dismisses the splash. onCreate and show(int) both start a tick; the second one
	 * joins the pending one.
	 */
	private Handler myHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			progress++;
			progressBar.setProgress(progress);
			if (progress < progressBar.getMax() && !myHandler.hasMessages(0))
				myHandler.sendEmptyMessageDelayed(0, 30);
		}
	};

	public Splash(Context context, int splashId) {
		super(context);
		resId = splashId;
		mContext = context;
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// mContext is cast to Activity here, so the constructor must receive an Activity.
		JNIHelper.hideNavbar((Activity) mContext);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(resId, null);

		RelativeLayout mainlayout = v.findViewById(R.id.mainlayout);
		progressBar = v.findViewById(R.id.progress_bar);

		ImageView logo = v.findViewById(R.id.logo);
		
		TextView t1 = v.findViewById(R.id.text1);
		TextView t6 = v.findViewById(R.id.text6);

		// Picks a logo by package name prefix; with no match the layout's own logo stays.
		if (mContext.getPackageName().startsWith("com.ywhy")) {
			logo.setImageResource(R.drawable.yw_logo);
		}else if (mContext.getPackageName().startsWith("com.qhwl")) {
			logo.setImageResource(R.drawable.qh_logo);
		}else if (mContext.getPackageName().startsWith("com.jfwx")) {
			logo.setImageResource(R.drawable.jf_logo);
		}

		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The padding is in raw pixels, while the margins and bar width are converted from dp;
			// for example 450 dp at density 2.0 is 900.5, truncated to 900 px.
			mainlayout.setPadding(100, 0, 0, 0);

			
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) t1.getLayoutParams();
			lp1.topMargin = dip2px(mContext, 25);
			t1.setLayoutParams(lp1);
			
			RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) t6.getLayoutParams();
			lp6.topMargin = dip2px(mContext, 20);
			t6.setLayoutParams(lp6);
			
			progressBar.getLayoutParams().width = dip2px(mContext, 450);
		}
		
		setContentView(v);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		getWindow().setAttributes(params);

		// With both flags off, neither back nor an outside touch closes the dialog; only the timer
		// in show(int) does.
		setCancelable(false);

		setCanceledOnTouchOutside(false);

		myHandler.sendEmptyMessage(0);
	}

	/**
	 * time is in milliseconds; at 30 ms per tick a 2000 ms splash ends with the bar near 66 of
	 * 100.
	 */
	public void show(int time) {
		this.show();

		myHandler.sendEmptyMessage(0);

		// new Handler() uses the calling thread's Looper, so show(int) must be called on a thread
		// that has one.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The bar's ticks end with the splash.
				myHandler.removeMessages(0);
				Splash.this.dismiss();
			}
		}.sendEmptyMessageDelayed(0, time);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(params);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale =context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Inverse of dip2px with the same rounding: 90 px at density 3.0 gives 30.5, truncated to 30
	 * dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
