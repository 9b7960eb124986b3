// Stand-in for the vivo ad SDK, which no registry serves: the parts its plain ads share. Loads are
// answered later on the main looper; an ad is a plain coloured view that stands for the real one.
package com.vivo.mobilead.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StandIn {
    public static final String TAG = "VivoAdStandIn";

    public interface Failure {
        void failed(int code, String msg);
    }

    private StandIn() {
    }

    public static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Answers a load for posId on the main looper, never inside the call. */
    public static void load(String kind, String posId, Runnable ready, Failure failure) {
        Log.d(TAG, "load " + kind + " " + posId);
        main().post(() -> {
            if (TextUtils.isEmpty(VivoAdManager.getInstance().appId)) {
                failure.failed(402, "VivoAdManager.init was given no app id");
            } else if (TextUtils.isEmpty(posId)) {
                failure.failed(401, "empty position id");
            } else {
                ready.run();
            }
        });
    }

    /** A plain ad view: its label reports clicks, and a close sign is added when close is given. */
    public static LinearLayout adView(Context context, String label, Runnable click, Runnable close) {
        LinearLayout view = new LinearLayout(context);
        view.setBackgroundColor(Color.rgb(255, 224, 130));
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.BLACK);
        text.setPadding(24, 24, 24, 24);
        text.setOnClickListener(v -> click.run());
        view.addView(text);
        if (close != null) {
            TextView closeView = new TextView(context);
            closeView.setText("×");
            closeView.setTextColor(Color.WHITE);
            closeView.setBackgroundColor(Color.DKGRAY);
            closeView.setPadding(24, 24, 24, 24);
            closeView.setOnClickListener(v -> close.run());
            view.addView(closeView);
        }
        return view;
    }

    /** A plain dialog standing for a full-screen ad; closing it in any way runs close. */
    public static AlertDialog dialog(Activity activity, String label, Runnable click, Runnable close) {
        return new AlertDialog.Builder(activity)
                .setView(adView(activity, label, click, null))
                .setNegativeButton("关闭", null)
                .setOnDismissListener(d -> close.run())
                .show();
    }
}
