/*
 * Loads and plays a vivo rewarded video and reports, when the video closes, whether the reward was
 * earned. doLoad builds params with a back URL, creates the ad with a listener and a media
 * listener, and starts loading. onAdReady and onAdFailed feed onLoad. doShow reports onShow and
 * then plays the ad on the current activity. onRewardVerify sets isReward, and onAdClose reads it
 * through videoCallback, which sends result code 100 and clears the flag.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.util.Log;

import com.torlavio.sdk.MARSDK;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class VideoAd extends AdInst {

    private UnifiedVivoRewardVideoAd videoAd;

    private AdParams videoAdParams = null;

    /**
     * Links onRewardVerify to onAdClose: it is set when the reward is verified and read and
     * cleared when the video closes.
     */
    private boolean isReward = false;

    public VideoAd(String[] idList, String type) {
        super(idList, type);
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);

        AdParams.Builder builder = new AdParams.Builder(adId);
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "立即下载");
        builder.setBackUrlInfo(backUrlInfo);
        videoAdParams = builder.build();

        // Each load creates a new ad object that replaces the previous one, and its callbacks act
        // on this instance's state.
        videoAd = new UnifiedVivoRewardVideoAd(MARSDK.getInstance().getContext(), videoAdParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "VideoAd onAdReady");

                onLoad(true);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "VideoAd onAdFailed. code:" + vivoAdError.getCode() + " msg:" + vivoAdError.getMsg());

                onLoad(false);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "VideoAd onAdClick");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "VideoAd onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "VideoAd onAdClose");

                // onHide is reported before the reward result is sent.
                onHide();

                videoCallback();
            }

            @Override
            public void onRewardVerify() {
                Log.d(TAG, "VideoAd onRewardVerify");

                // Only records the reward; the result is sent when the ad closes.
                isReward = true;
            }
        });

        // The media callbacks only log and do not change load or reward state.
        videoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.d(TAG, "VideoAd onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.d(TAG, "VideoAd onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.d(TAG, "VideoAd onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError adError) {
                Log.d(TAG, "VideoAd onVideoError");

            }

            @Override
            public void onVideoCompletion() {
                Log.d(TAG, "VideoAd onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.d(TAG, "VideoAd onVideoCached");
            }
        });

        videoAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();

        onShow(true);

        // Relies on doLoad having run first, since videoAd is only created there.
        videoAd.showAd(MARSDK.getInstance().getContext());
    }

    private void videoCallback() {
        if(isReward) {
            // For example, if onRewardVerify fired before the close, this sends (100, "1"); if it
            // did not, the else branch sends (100, "0").
            MARSDK.getInstance().onResult(100,"1");
        } else {
            MARSDK.getInstance().onResult(100,"0");
        }
        // Clearing the flag makes a later play without verification report "0" instead of carrying
        // over this reward.
        isReward = false;
    }
}
