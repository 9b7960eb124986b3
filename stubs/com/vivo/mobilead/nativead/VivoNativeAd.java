// Stand-in for the vivo ad SDK, which no registry serves: a load brings one native ad.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.StandIn;

import java.util.Collections;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, this stub asks no server: one made-up ad comes back later.
     */
    public void loadAd() {
        StandIn.load("native", params.getPositionId(),
                () -> listener.onADLoaded(Collections.singletonList(new NativeResponse(params.getPositionId(), listener))),
                (code, msg) -> listener.onNoAD(new AdError(code, msg)));
    }
}
