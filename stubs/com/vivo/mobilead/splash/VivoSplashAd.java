// Stand-in for the vivo ad SDK, which no registry serves: the splash is a plain full-screen view,
// shown for SHOW_MILLIS on the main looper.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.StandIn;

public class VivoSplashAd {
    public static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        StandIn.load("splash orientation=" + params.orientation, params.positionId, () -> {
            activity.addContentView(StandIn.adView(activity, "开屏广告 " + params.positionId, listener::onADClicked, null),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            StandIn.main().postDelayed(listener::onADDismissed, SHOW_MILLIS);
        }, (code, msg) -> listener.onNoAD(new AdError(code, msg)));
    }
}
