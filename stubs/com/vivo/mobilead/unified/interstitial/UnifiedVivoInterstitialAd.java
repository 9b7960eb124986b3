// Stand-in for the vivo ad SDK, which no registry serves: the interstitial is a plain dialog.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, this stub asks no server; onAdReady comes later on the main looper.
     */
    public void loadAd() {
        StandIn.load("interstitial", params.getPositionId(), listener::onAdReady,
                (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)));
    }

    public void showAd() {
        StandIn.dialog(activity, "插屏广告 " + params.getPositionId(), listener::onAdClick, listener::onAdClose);
        listener.onAdShow();
    }
}
