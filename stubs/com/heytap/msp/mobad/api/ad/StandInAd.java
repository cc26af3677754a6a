// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
// The part the stand-in ads share: a request for an empty position id, or one made before
// MobAdManager.init, fails; any other is filled. Callbacks come on the main looper. A shown ad is
// a small view with the position id as its tappable body and a close control.
package com.heytap.msp.mobad.api.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;

abstract class StandInAd {
    /** How long a stand-in video plays before it is complete. */
    static final long PLAY_MILLIS = 5000;
    static final int NO_AD = 1001;

    final Context context;
    final String posId;
    final Handler main = new Handler(Looper.getMainLooper());
    Dialog dialog = null;

    StandInAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /** Posts the answer to a request: onFilled, or onFailed with a code and a message. */
    void request() {
        main.post(() -> {
            if (!MobAdManager.getInstance().isInit()) {
                onFailed(NO_AD, "MobAdManager is not initialised");
            } else if (posId == null || posId.isEmpty()) {
                onFailed(NO_AD, "no ad for an empty position id");
            } else {
                onFilled();
            }
        });
    }

    abstract void onFilled();

    abstract void onFailed(int code, String msg);

    /** The ad's view: its body shows the position id and is tapped, "关闭" closes it. */
    View adView(Runnable tap, Runnable close) {
        LinearLayout view = new LinearLayout(context);
        TextView body = new TextView(context);
        body.setText(posId);
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        body.setPadding(24, 24, 24, 24);
        body.setOnClickListener(v -> tap.run());
        TextView closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setTextColor(Color.BLACK);
        closeView.setBackgroundColor(Color.LTGRAY);
        closeView.setPadding(24, 24, 24, 24);
        closeView.setOnClickListener(v -> close.run());
        view.addView(body, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        view.addView(closeView);
        return view;
    }

    /** Shows the ad's view in a dialog; the close control dismisses it before close runs. */
    void showDialog(Runnable tap, Runnable close) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(adView(tap, () -> {
            dialog.dismiss();
            close.run();
        }));
        dialog.show();
    }

    /** Runs complete once the ad just shown has stayed on screen for PLAY_MILLIS. */
    void afterPlaying(Runnable complete) {
        final Dialog shown = dialog;
        main.postDelayed(() -> {
            if (shown.isShowing()) {
                complete.run();
            }
        }, PLAY_MILLIS);
    }

    boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
