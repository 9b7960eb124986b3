// Stand-in for the vivo ad SDK, which no registry serves: the template ad is a plain view with a
// close sign.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.manager.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, this stub asks no server; the ready view is built locally on the main
     * looper.
     */
    public void loadAd() {
        StandIn.load("native express", params.getPositionId(), () -> {
            VivoNativeExpressView[] view = new VivoNativeExpressView[1];
            view[0] = new VivoNativeExpressView(activity, StandIn.adView(activity, "模板广告 " + params.getPositionId(),
                    () -> listener.onAdClick(view[0]), () -> listener.onAdClose(view[0])));
            listener.onAdReady(view[0]);
        }, (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)));
    }
}
