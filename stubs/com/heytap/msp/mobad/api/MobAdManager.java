// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
// No ad is served before init.
package com.heytap.msp.mobad.api;

import android.content.Context;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId = null;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        this.appId = appId;
    }

    /** Whether init has been given an app id, so that ads are served. */
    public boolean isInit() {
        return appId != null && !appId.isEmpty();
    }
}
