package com.velsavex.ad.oppo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.velsavex.jni.JNIHelper;

/**
 * Shows the privacy policy page named by the local setting privacy_url.
 */
public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(JNIHelper.getLocalConfigStr("privacy_url"));
    }
}
