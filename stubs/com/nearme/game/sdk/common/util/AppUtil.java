// Stand-in for OPPO's game-center SDK (a service that is not rebuilt here): only the members this module calls.
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class AppUtil {
    /** Finishes the game's activity and kills its process. */
    public static void exitGameProcess(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Process.killProcess(Process.myPid());
    }
}
