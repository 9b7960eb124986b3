// Stand-in for the vivo ad SDK, which no registry serves: the video is a plain dialog that plays for
// PLAY_MILLIS on the main looper; only a video played to its end earns the reward.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;

import com.vivo.mobilead.manager.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    public static final long PLAY_MILLIS = 5000;

    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        StandIn.load("reward video", params.getPositionId(), listener::onAdReady,
                (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)));
    }

    public void showAd(Activity activity) {
        final Handler handler = StandIn.main();
        final Runnable completion = () -> {
            mediaListener.onVideoCompletion();
            listener.onRewardVerify();
        };
        StandIn.dialog(activity, "激励视频 " + params.getPositionId(), listener::onAdClick, () -> {
            handler.removeCallbacks(completion);
            listener.onAdClose();
        });
        listener.onAdShow();
        mediaListener.onVideoStart();
        handler.postDelayed(completion, PLAY_MILLIS);
    }
}
