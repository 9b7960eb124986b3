// Stand-in for the vivo ad SDK, which no registry serves: the banner is a plain view with a close
// sign. Once destroyed, the ad answers no load.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.manager.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.load("banner", params.getPositionId(), () -> {
            if (!destroyed) {
                listener.onAdReady(StandIn.adView(activity, "横幅广告 " + params.getPositionId(),
                        listener::onAdClick, listener::onAdClose));
            }
        }, (code, msg) -> {
            if (!destroyed) {
                listener.onAdFailed(new VivoAdError(code, msg));
            }
        });
    }

    public void destroy() {
        Log.d(StandIn.TAG, "destroy banner " + params.getPositionId());
        destroyed = true;
    }
}
