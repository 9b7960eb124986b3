/*
 * Interstitial ad that builds a new SDK interstitial, with a back-link button, for each load of
 * the rotated position id. Its callbacks map onto AdInst: ready to onLoad(true), failed to
 * onLoad(false), close to onHide. With recordShowTimeSpace at 500 ms, a close more than half a
 * second after showing makes the next tick load a fresh ad.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.util.Log;

import com.torlavio.sdk.MARSDK;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class IntersAd extends AdInst{
    public IntersAd(String[] idList, String type) {
        super(idList, type);
        recordShowTimeSpace = 500;
    }

    private UnifiedVivoInterstitialAd intersAd ;
    private AdParams intersAdParams = null;

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        AdParams.Builder builder = new AdParams.Builder(adId);
        String backUrl = "vivobrowser://browser.vivo.com";
        String btnName = "立即下载";
        BackUrlInfo backUrlInfo = new BackUrlInfo(backUrl, btnName);
        builder.setBackUrlInfo(backUrlInfo);
        intersAdParams = builder.build();
        // Each load replaces the previous interstitial object and its listener, so doShow always
        // uses the latest load.
        intersAd = new UnifiedVivoInterstitialAd(MARSDK.getInstance().getContext(), intersAdParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "IntersAd onAdReady");
                onLoad(true);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "IntersAd onAdFailed. code:"+vivoAdError.getCode()+" msg:"+vivoAdError.getMsg());
                onLoad(false);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "IntersAd onAdClick");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "IntersAd onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "IntersAd onAdClose");
                // onHide also tells AdCtrl's listener, which restores a banner hidden for this
                // interstitial.
                onHide();
            }
        });
        intersAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // The impression is recorded before showAd; the SDK's onAdShow callback only logs.
        onShow(true);
        intersAd.showAd();
    }
}
