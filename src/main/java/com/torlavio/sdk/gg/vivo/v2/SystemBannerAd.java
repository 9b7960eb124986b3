/*
 * Shows a vivo banner in a vertical LinearLayout that is added to the activity content frame. The
 * container sits at the top when showPos is 1 and at the bottom otherwise, and it is half the
 * screen width in landscape. doLoad destroys any earlier banner object, creates a new one, and
 * keeps the view from onAdReady. doShow puts that view into the container and doHide empties it.
 * While a loaded banner is shown, doTick refreshes it every sixth tick. setShowPos only takes
 * effect at the next doInit, because gravity is applied there.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.utils.MARGgUtils;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class SystemBannerAd extends AdInst {

    private UnifiedVivoBannerAd bannerAd;

    private ViewGroup bannerAdContainer;    //广告容器

    private View adView; // 特殊的view

    private int showPos = 0;

    private LinearLayout container;

    public SystemBannerAd(String[] idList, String type) {
        super(idList, type);

        // Sets the inherited spacing value to 1000 for banners, against 500 for the native
        // interstitial.
        recordShowTimeSpace = 1000;
    }

    @Override
    protected void doInit() {
        super.doInit();
        Activity act = MARSDK.getInstance().getContext();
        View rootView = act.getWindow().getDecorView();
        FrameLayout content = rootView.findViewById(android.R.id.content);
        // Each doInit builds and adds a new container, and doShow later uses that container.
        container = new LinearLayout(act);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.FILL_HORIZONTAL);
        // 添加底部容器
        LinearLayout.LayoutParams layoutParams;

        // In landscape the banner takes half the screen width, in portrait the full width.
        if(act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For example, a landscape screen 1920 px wide gives a banner container 960 px wide.
            layoutParams = new LinearLayout.LayoutParams(act.getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        content.addView(container, layoutParams);

        // The cast holds because content is a FrameLayout, which turns the params passed to
        // addView into FrameLayout.LayoutParams while keeping their width and height.
        if(showPos == 1) {
            ((FrameLayout.LayoutParams)container.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            ((FrameLayout.LayoutParams)container.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // Requests a new layout pass so the gravity set after addView is applied.
        container.requestLayout();
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        Activity act = MARSDK.getInstance().getContext();
        AdParams.Builder builder = new AdParams.Builder(adId);
        // Destroys the earlier banner object before a new one replaces it, so each instance holds
        // only one banner.
        if(bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new UnifiedVivoBannerAd(act, builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "SystemBannerAd onAdShow");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "SystemBannerAd onAdFailed. code:" + vivoAdError.getCode() + " msg:" + vivoAdError.getMsg());

                onLoad(false);
            }

            @Override
            public void onAdReady(View view) {
                Log.d(TAG, "SystemBannerAd onAdReady");

                // A null view counts as a failed load, so adView only changes on success.
                if(view != null) {
                    adView = view;
                    onLoad(true);
                } else {
                    onLoad(false);
                }
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "SystemBannerAd onAdClick");

            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "SystemBannerAd onAdClose");

                // A close from the SDK runs the same cleanup as an explicit hide.
                doHide();
            }
        });

        bannerAd.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();
        onShow(true);
        if(bannerAdContainer != null) {
            MARGgUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }
        bannerAdContainer = container;
        // Adds the view from the latest successful onAdReady.
        bannerAdContainer.addView(adView);
    }

    public void setShowPos(int showPos) {
        this.showPos = showPos;
    }

    @Override
    public void doHide() {
        if(bannerAdContainer != null) {
            // Only the children are removed; the container itself stays in the content view.
            bannerAdContainer.removeAllViews();
            bannerAdContainer = null;
        }

        onHide();
    }

    private int autoReloadTicker = 0;
    @Override
    protected void doTick() {
        super.doTick();
        // The ticker only advances while the banner is shown and loaded, so hidden or unloaded
        // time does not count toward a refresh.
        if(!beShow) return;
        if(loadState != LoadState.LOADED) return;
        autoReloadTicker++;

        // 每6次tick刷新一次广告
        if(autoReloadTicker >= 6) {
            autoReloadTicker = 0;

            // Hiding, then loading, then showing swaps the displayed banner for a new request
            // through the inherited public calls rather than the do* steps.
            hide();
            load();
            show();
        }
    }
}
