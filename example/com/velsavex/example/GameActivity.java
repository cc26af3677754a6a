package com.velsavex.example;

import android.app.Activity;
import android.os.Bundle;

import com.velsavex.ad.oppo.OppoAd;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAdListeners;

/**
 * The game's part: its activity hands itself and the ad channel to JNIHelper, starts the channel,
 * and prints each call the channel makes back.
 */
public class GameActivity extends Activity {
    public final OppoAd ad = new OppoAd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JNIHelper.init(this, ad);
        ad.doAttachBaseContext(this);
        ad.doApplication(this);
        ad.init(this, null, new IAdListeners() {
            @Override
            public void sendEvent(String event) {
                System.out.println("sendEvent: " + event);
            }

            @Override
            public void doFail(String type, String msg) {
                System.out.println("doFail: " + type + " " + msg);
            }

            @Override
            public void doComplete(String type) {
                System.out.println("doComplete: " + type);
            }
        }, null, null);
        ad.initNativeBanner();
        ad.initNativeInterstitial();
    }
}
