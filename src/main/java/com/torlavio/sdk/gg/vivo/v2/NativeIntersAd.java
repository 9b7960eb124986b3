/*
 * Shows one vivo native ad as an interstitial overlay built from the activity_more_native layout.
 * doInit replaces any earlier overlay with a newly inflated one and keeps it hidden. doLoad
 * requests ads and, on success, binds the first response through canvasView before reporting
 * onLoad. canvasView sends image loading to VivoAdSDK.loadImage, wires the close button, starts
 * the click-button animation and registers the container for ad clicks. show rebinds and then
 * defers to the base class, and doShow and doHide toggle the overlay.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.vivo.VivoAdSDK;
import com.torlavio.sdk.utils.ResourceHelper;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeIntersAd extends AdInst {

    private NativeResponse nativeIntersResponse;
    private VivoNativeAd nativeIntersAd;
    private VivoNativeAdContainer nativeIntersContentView;
    private View nativeIntersView;
    /**
     * nativeMoreClose and install_btn are looked up again on every bind, while
     * mar_inters_click_img is cached once in doInit.
     */
    private View nativeMoreClose;
    private AQuery mAQuery;
    private ImageView mar_inters_click_img;
    private View install_btn;

    public NativeIntersAd(String[] idList, String type) {
        super(idList, type);
        // This ad kind sets the inherited recordShowTimeSpace to 500.
        recordShowTimeSpace = 500;
    }

    @Override
    protected void doInit() {
        super.doInit();

        final Activity mActivity = MARSDK.getInstance().getContext();
        // The AQuery is built from the activity, so its id lookups in canvasView search the whole
        // activity, overlay included.
        mAQuery = new AQuery(mActivity);

        // Detaching the previous overlay keeps repeated doInit calls from leaving old copies
        // attached; on the first call the field is null.
        if(nativeIntersView != null && nativeIntersView.getParent() != null) {
            ((ViewGroup)nativeIntersView.getParent()).removeView(nativeIntersView);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        nativeIntersView = inflater.inflate(mActivity.getResources().getIdentifier("activity_more_native", "layout", mActivity.getPackageName()), null);

        // The overlay is added full size on top of the existing content.
        mActivity.addContentView(nativeIntersView, params);

        nativeIntersContentView = nativeIntersView.findViewById(mActivity.getResources().getIdentifier("mar_inters_layout", "id", mActivity.getPackageName()));
        // The animated button background is cached here, but its animation only starts in
        // canvasView.
        mar_inters_click_img = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_btn_bg", "id", mActivity.getPackageName()));
        // Kept hidden until doShow.
        nativeIntersView.setVisibility(View.GONE);
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);

        NativeAdParams.Builder builder = new NativeAdParams.Builder(adId);
        // Each load replaces nativeIntersAd with a new VivoNativeAd instance.
        nativeIntersAd = new VivoNativeAd(MARSDK.getInstance().getContext(), builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                Log.d(TAG, "NativeIntersAd onADLoaded." + list.size());
                // Only the first response is used; an empty list counts as a failed load.
                if (list.size() >= 1) {
                    nativeIntersResponse = list.get(0);
                    // The views are bound before success is reported.
                    canvasView();
                    onLoad(true);
                } else {
                    onLoad(false);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "NativeIntersAd onNoAD. code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
                onLoad(false);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                Log.d(TAG, "NativeIntersAd onClick");
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                Log.d(TAG, "NativeIntersAd onAdShow");
            }

        });
        nativeIntersAd.loadAd();
    }

    /**
     * Binds the current response to the overlay; it returns early while either the response or the
     * overlay is missing. It runs after each load and again on each show.
     */
    private void canvasView() {
        final Activity mActivity = MARSDK.getInstance().getContext();
        if (nativeIntersResponse == null || nativeIntersView == null) {
            return;
        }

        // Unlike the banner and big ad, the icon and the main image go to separate views here, so
        // both stay visible.
        if (!TextUtils.isEmpty(nativeIntersResponse.getIconUrl())) {
            VivoAdSDK.getInstance().loadImage(mActivity,
                    nativeIntersResponse.getIconUrl(),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_icon_img", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity,"R.mipmap.ic_launcher"));
        }

        // The main image is loaded only when the URL list exists and its first entry is non-empty.
        if (nativeIntersResponse.getImgUrl() != null && nativeIntersResponse.getImgUrl().size() > 0 && !TextUtils.isEmpty(nativeIntersResponse.getImgUrl().get(0))) {
            VivoAdSDK.getInstance().loadImage(mActivity,
                    nativeIntersResponse.getImgUrl().get(0),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_big_img", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity,"R.mipmap.ic_launcher"));
        }

        if (nativeIntersResponse.getTitle() != null) {
            mAQuery.id(mActivity.getResources().getIdentifier("mar_inters_title", "id", mActivity.getPackageName())).text(nativeIntersResponse.getTitle());
        }

        if (nativeIntersResponse.getDesc() != null) {
            mAQuery.id(mActivity.getResources().getIdentifier("mar_inters_desc", "id", mActivity.getPackageName())).text(nativeIntersResponse.getDesc());
        }

        // The ad logo falls back to the mar_paster_logo mipmap while loading or when loading
        // fails.
        if(nativeIntersResponse.getAdLogo() != null) {
            VivoAdSDK.getInstance().loadImage(mActivity,
                    nativeIntersResponse.getAdLogo(),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_ad_logo", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity,"R.mipmap.mar_paster_logo"));
        }

        // install button
        install_btn =  mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_click_btn", "id", mActivity.getPackageName()));
        // The layout must provide mar_inters_close, because the listener below is set without a
        // null check.
        nativeMoreClose = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_close", "id", mActivity.getPackageName()));

        // Each bind sets a new listener that replaces the previous one; a click hides through
        // doHide.
        nativeMoreClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doHide();
            }
        });

        // The animation starts again on every bind, and the background must be an
        // AnimationDrawable or the cast throws.
        if (mar_inters_click_img != null) {
            AnimationDrawable mar_inters_click_btnAnimation = (AnimationDrawable) mar_inters_click_img.getBackground();
            mar_inters_click_btnAnimation.start();
        }

        /**
         * bind clicking to the ad views
         *
         */
        nativeIntersResponse.registerView(nativeIntersContentView, null, install_btn);
    }

    @Override
    public void show() {
        // Rebinds before the base show, so the overlay holds the latest response when it becomes
        // visible.
        canvasView();
        super.show();
    }

    @Override
    protected void doShow() {
        super.doShow();

        // The overlay becomes visible before onShow(true) is reported, and nothing is reported
        // when no overlay exists.
        if (nativeIntersView != null) {
            nativeIntersView.setVisibility(View.VISIBLE);
            onShow(true);
        }
    }

    @Override
    protected void doHide() {
        // Reports onHide and then hides the overlay, without calling super.doHide.
        onHide();

        if (nativeIntersView != null) {
            nativeIntersView.setVisibility(View.GONE);
        }
    }
}
