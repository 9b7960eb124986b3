// Stand-in for the vivo ad SDK, which no registry serves: the rendered template ad, a plain view.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class VivoNativeExpressView extends FrameLayout {
    public VivoNativeExpressView(Context context, View content) {
        super(context);
        addView(content);
    }
}
