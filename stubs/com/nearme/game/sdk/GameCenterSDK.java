// Stand-in for OPPO's game-center SDK (a service that is not rebuilt here): only the members this module calls.
// The real-name check answers 1012 (not verified, may play) unless a test sets an age or a code.
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK {
    /** The game center's leisure page (more games). */
    public static final Uri LEISURE_PAGE = Uri.parse("gamecenter://leisure");
    public static final int NOT_VERIFIED_MAY_PLAY = 1012;

    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private static String appSecret = null;
    private static Context appContext = null;
    private static String verifiedAge = null;
    private static int verifiedCode = NOT_VERIFIED_MAY_PLAY;

    public static void init(String secret, Context context) {
        appSecret = secret;
        appContext = context;
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /** For a test: the next real-name checks answer this age, or, with a null age, fail with this code. */
    public static void setVerifiedInfo(String age, int code) {
        verifiedAge = age;
        verifiedCode = code;
    }

    public void jumpLeisureSubject() {
        Intent intent = new Intent(Intent.ACTION_VIEW, LEISURE_PAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public void doGetVerifiedInfo(final ApiCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (verifiedAge != null) {
                callback.onSuccess(verifiedAge);
            } else {
                callback.onFailure("未通过实名认证", verifiedCode);
            }
        });
    }

    /** Asks the player to confirm; the confirm button calls exitGame. */
    public void onExit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.exitGame())
                .setNegativeButton("取消", null)
                .show();
    }
}
