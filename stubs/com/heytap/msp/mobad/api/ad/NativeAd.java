// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;

public class NativeAd extends StandInAd {
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    @Override
    void onFilled() {
        listener.onAdSuccess(Collections.<INativeAdData>singletonList(new NativeData(posId)));
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(new NativeAdError(code, msg));
    }
}
