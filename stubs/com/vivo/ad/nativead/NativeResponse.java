// Stand-in for the vivo ad SDK, which no registry serves: one native ad. Its images are the
// platform's own drawables, so no outside host is asked for them.
package com.vivo.ad.nativead;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeResponse {
    private static final String IMAGES = "android.resource://android/drawable/";

    private final String positionId;
    private final NativeAdListener listener;

    public NativeResponse(String positionId, NativeAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public String getTitle() {
        return "原生广告 " + positionId;
    }

    public String getDesc() {
        return "A stand-in native ad";
    }

    public String getIconUrl() {
        return IMAGES + "sym_def_app_icon";
    }

    public List<String> getImgUrl() {
        return Collections.singletonList(IMAGES + "ic_dialog_info");
    }

    public String getAdLogo() {
        return IMAGES + "star_on";
    }

    /** Clicks on the container and on clickView reach the listener's onClick. */
    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams logoParams, View clickView) {
        View.OnClickListener click = v -> listener.onClick(this);
        container.setOnClickListener(click);
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
    }
}
