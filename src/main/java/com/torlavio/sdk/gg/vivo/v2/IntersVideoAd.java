/*
 * Interstitial video ad built on the same SDK interstitial class as IntersAd, with a new instance
 * and a back-link button for each load of the rotated position id. Its callbacks map onto AdInst:
 * ready to onLoad(true), failed to onLoad(false), close to onHide. recordShowTimeSpace stays at
 * its default of 0, so a close even one millisecond after showing marks the ad UNLOAD, and the
 * next tick loads a fresh one.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.util.Log;

import com.torlavio.sdk.MARSDK;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class IntersVideoAd extends AdInst{
    public IntersVideoAd(String[] idList, String type) {
        super(idList, type);
    }

    private UnifiedVivoInterstitialAd intersVideoAd ;
    private AdParams intersVideoAdParams = null;

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        AdParams.Builder builder = new AdParams.Builder(adId);
        String backUrl = "vivobrowser://browser.vivo.com";
        String btnName = "立即下载";
        BackUrlInfo backUrlInfo = new BackUrlInfo(backUrl, btnName);
        builder.setBackUrlInfo(backUrlInfo);
        intersVideoAdParams = builder.build();
        // Replacing the object on every load means showAd below always targets the most recently
        // loaded ad.
        intersVideoAd = new UnifiedVivoInterstitialAd(MARSDK.getInstance().getContext(), intersVideoAdParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "IntersVideoAd onAdReady");
                onLoad(true);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "IntersVideoAd onAdFailed. code:"+vivoAdError.getCode()+" msg:"+vivoAdError.getMsg());
                onLoad(false);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "IntersVideoAd onAdClick");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "IntersVideoAd onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "IntersVideoAd onAdClose");
                // Closing clears beShow and can restore a banner through AdCtrl's listener.
                onHide();
            }
        });
        intersVideoAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // onShow(true) records the impression and its start time before showAd; the onAdShow
        // callback above only logs.
        onShow(true);
        intersVideoAd.showAd();
    }
}
