/*
 * Shows a vivo native express ad as an interstitial inside a full-screen layout inflated from a
 * resource looked up by name. doInit inflates that layout, attaches it hidden to the activity
 * content, and keeps it in nativeTemplateView. doLoad creates the ad and keeps the view that
 * onAdReady delivers in adView, reporting the result through onLoad. doShow moves adView into the
 * layout and makes it visible. Closing the ad runs doHide, which detaches and empties the layout
 * and then calls doInit, so a fresh hidden layout waits for the next show.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.utils.MARGgUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeTemplateIntersAd extends AdInst {

    private UnifiedVivoNativeExpressAd nativeTemplateIntersAd;

    private ViewGroup nativeTemplateView;

    private ViewGroup nativeTemplateIntersAdContainer;//原生模板插屏图广告容器

    private VivoNativeExpressView adView; // 特殊的view

    public NativeTemplateIntersAd(String[] idList, String type) {
        super(idList, type);
        // Sets the inherited recordShowTimeSpace value to 500 for this ad type; the banner uses
        // 1000.
        recordShowTimeSpace = 500;
    }

    @Override
    protected void doInit() {
        super.doInit();
        // doHide calls doInit after every close, so detaching the previous layout first keeps
        // stale full-screen layouts from piling up in the content view.
        if(nativeTemplateView != null) {
            if(nativeTemplateView.getParent() != null) {
                ((ViewGroup) nativeTemplateView.getParent()).removeView(nativeTemplateView);
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(MARSDK.getInstance().getContext());
        // The layout is resolved by name in the host app package at runtime; getIdentifier returns
        // 0 when no such resource exists, and inflate cannot resolve that.
        nativeTemplateView = (ViewGroup) inflater.inflate(MARSDK.getInstance().getContext().getResources().getIdentifier("activity_vivo_template_native","layout", MARSDK.getInstance().getContext().getPackageName()),null);
        MARSDK.getInstance().getContext().addContentView(nativeTemplateView,params);
        // Added hidden so the full-screen layout does not cover the screen until doShow makes it
        // visible.
        nativeTemplateView.setVisibility(View.GONE);
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setVideoPolicy(0);
        nativeTemplateIntersAd = new UnifiedVivoNativeExpressAd(MARSDK.getInstance().getContext(), builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                Log.d(TAG, "NativeTemplateIntersAd onAdReady");

                // A null view is reported as a failed load, so adView is only replaced after a
                // successful load.
                if(vivoNativeExpressView != null) {
                    adView = vivoNativeExpressView;
                    onLoad(true);
                } else {
                    onLoad(false);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "NativeTemplateIntersAd onAdFailed. code:" + vivoAdError.getCode() + " msg:" + vivoAdError.getMsg());

                onLoad(false);
            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                Log.d(TAG, "NativeTemplateIntersAd onAdClick");
            }

            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                Log.d(TAG, "NativeTemplateIntersAd onAdShow");
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                Log.d(TAG, "NativeTemplateIntersAd onAdClose");

                // A close from the SDK goes through the same doHide as an explicit hide, so the
                // layout is reset and onHide is reported either way.
                doHide();
            }
        });

        nativeTemplateIntersAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();
        onShow(true);
        if(nativeTemplateIntersAdContainer != null) {
            // Clears the container left over from an earlier show before the current layout takes
            // its place.
            MARGgUtils.destroySelf(nativeTemplateIntersAdContainer);
            nativeTemplateIntersAdContainer = null;
        }

        if(nativeTemplateView != null) {
            nativeTemplateIntersAdContainer = nativeTemplateView;
            // Attaches the view kept by the most recent successful onAdReady.
            nativeTemplateIntersAdContainer.addView(adView);
            nativeTemplateIntersAdContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doHide() {
        if(nativeTemplateIntersAdContainer != null && nativeTemplateIntersAdContainer.getParent() != null) {
            ((ViewGroup) nativeTemplateIntersAdContainer.getParent()).removeView(nativeTemplateIntersAdContainer);
        }
        if(nativeTemplateIntersAdContainer != null) {
            // Removing all children releases adView from this layout, so the view is not still
            // held by an old parent when doInit builds a new one.
            nativeTemplateIntersAdContainer.removeAllViews();
            nativeTemplateIntersAdContainer = null;
        }
        doInit();
        onHide();
    }
}
