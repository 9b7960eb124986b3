// Stand-in for the vivo ad SDK, which no registry serves: the float icon is a plain view with a
// close sign, placed at x, y over the activity's content.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.load("float icon", params.getPositionId(), listener::onAdReady,
                (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)));
    }

    public void showAd(Activity activity, int x, int y) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View[] icon = new View[1];
        icon[0] = StandIn.adView(activity, "图标广告", listener::onAdClick, () -> {
            content.removeView(icon[0]);
            listener.onAdClose();
        });
        icon[0].setX(x);
        icon[0].setY(y);
        content.addView(icon[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShow();
    }
}
