// Stand-in for OPPO's ad SDK (a service that is not rebuilt here): only the members this module calls.
// One native ad: its title and description come from the position id; it has no pictures, and its
// logo file has an empty url.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

class NativeData implements INativeAdvanceData, INativeAdData {
    private final String posId;
    private INativeAdvanceInteractListener listener = null;
    private boolean shown = false;

    NativeData(String posId) {
        this.posId = posId;
    }

    @Override
    public boolean isAdValid() {
        return true;
    }

    @Override
    public String getTitle() {
        return posId;
    }

    @Override
    public String getDesc() {
        return "广告位 " + posId;
    }

    @Override
    public String getClickBnText() {
        return null;
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return Collections.emptyList();
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return Collections.emptyList();
    }

    @Override
    public INativeAdFile getLogoFile() {
        return () -> "";
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onClick());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!shown) {
                shown = true;
                listener.onShow();
            }
        });
    }

    @Override
    public void onAdShow(View view) {
        Log.d("NativeData", "show reported: " + posId);
    }

    @Override
    public void onAdClick(View view) {
        Log.d("NativeData", "click reported: " + posId);
    }
}
