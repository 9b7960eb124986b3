/*
 * Shows one vivo native ad as a banner laid over the host activity. doInit inflates the banner
 * layout, stacks it on top of the activity content and hides it. doLoad asks VivoNativeAd for ads;
 * on success it keeps the first response and fills the views through canvasView before reporting
 * onLoad(true). show refills the views and then defers to the base class, and the doShow and
 * doHide overrides switch the overlay's visibility. While the banner is shown and loaded, doTick
 * counts ticks, and on every sixth one it hides the banner, loads a new ad and shows it again.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.utils.ResourceHelper;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeBannerAd extends AdInst {

    /**
     * Holds the most recent ad response, the loader that produced it, the container the response
     * registers clicks on, and the inflated overlay root; doInit and doLoad set them and
     * canvasView reads them.
     */
    private NativeResponse nativeBannerResponse;
    private VivoNativeAd nativeBannerAd;
    private VivoNativeAdContainer nativeBannerContentView;
    private View nativeBannerView;
    private AQuery mAQuery;

    public NativeBannerAd(String[] idList, String type) {
        super(idList, type);
        // recordShowTimeSpace is an AdInst field; this ad kind sets it to 1000 while idList and
        // type go to AdInst unchanged.
        recordShowTimeSpace = 1000;
    }

    @Override
    protected void doInit() {
        super.doInit();

        Activity context = MARSDK.getInstance().getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is found by name at runtime through getIdentifier, so the host app must ship
        // a layout named activity_native_banner; if it is missing, the id is 0 and inflation
        // fails.
        nativeBannerView = inflater.inflate(context.getResources().getIdentifier("activity_native_banner", "layout", context.getPackageName()), null);
        // addContentView stacks the full-size overlay on top of the existing content instead of
        // replacing it.
        context.addContentView(nativeBannerView, params);
        // This lookup runs inside the inflated view, but later lookups run through the activity,
        // which finds them only because the overlay is now part of the activity's view tree.
        nativeBannerContentView = nativeBannerView.findViewById(context.getResources().getIdentifier("mar_banner_layout", "id", context.getPackageName()));
        mAQuery = new AQuery(context);

        ImageView mar_banner_streamer = context.findViewById(context.getResources().getIdentifier("mar_banner_streamer", "id", context.getPackageName()));
        if (mar_banner_streamer != null) {
            // The streamer's background must be an AnimationDrawable or the cast throws; a layout
            // without the streamer view is simply skipped.
            AnimationDrawable streamerAnimation = (AnimationDrawable) mar_banner_streamer.getBackground();
            streamerAnimation.start();
        }

        // Starts hidden, so nothing appears until doShow makes it visible.
        nativeBannerView.setVisibility(View.GONE);
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);

        NativeAdParams.Builder builder = new NativeAdParams.Builder(adId);
        // Each load builds a new VivoNativeAd, and that instance replaces the one held from the
        // previous load.
        nativeBannerAd = new VivoNativeAd(MARSDK.getInstance().getContext(), builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                Log.d(TAG, "NativeBannerAd onADLoaded." + list.size());
                // Only the first response is used; an empty list is reported as a failed load.
                if (list.size() >= 1) {
                    nativeBannerResponse = list.get(0);
                    // The views are filled before onLoad(true) is reported, so a successful load
                    // already has its content bound.
                    canvasView();
                    onLoad(true);
                } else {
                    onLoad(false);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "NativeBannerAd onNoAD. code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
                onLoad(false);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                Log.d(TAG, "NativeBannerAd onClick");
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                Log.d(TAG, "NativeBannerAd onAdShow");
            }

        });
        nativeBannerAd.loadAd();
    }

    /**
     * Binds the current response's text and images to the overlay and registers the container for
     * ad clicks. It returns early until both a response and the overlay exist. It runs after each
     * load and again on each show.
     */
    private void canvasView() {
        final Activity mActivity = MARSDK.getInstance().getContext();
        if (nativeBannerResponse == null || nativeBannerView == null) {
            return;
        }

        // The icon and the main image both target mar_banner_img, so when both are present the
        // second Glide request replaces the first and the main image is what stays. The launcher
        // icon serves as placeholder and error image.
        if (!TextUtils.isEmpty(nativeBannerResponse.getIconUrl())) {
            loadImage(mActivity,
                    nativeBannerResponse.getIconUrl(),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_img", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity,"R.mipmap.ic_launcher"));
        }

        if (nativeBannerResponse.getImgUrl() != null && nativeBannerResponse.getImgUrl().size() > 0 && !TextUtils.isEmpty(nativeBannerResponse.getImgUrl().get(0))) {
            loadImage(mActivity,
                    nativeBannerResponse.getImgUrl().get(0),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_img", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity,"R.mipmap.ic_launcher"));
        }

        if (nativeBannerResponse.getTitle() != null) {
            mAQuery.id(mActivity.getResources().getIdentifier("mar_banner_title", "id", mActivity.getPackageName())).text(nativeBannerResponse.getTitle());
        }

        if (nativeBannerResponse.getDesc() != null) {
            mAQuery.id(mActivity.getResources().getIdentifier("mar_banner_desc", "id", mActivity.getPackageName())).text(nativeBannerResponse.getDesc());
        }

        // Looked up through the activity and handed to registerView below, together with the
        // container.
        final Button installBt = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_btn", "id", mActivity.getPackageName()));

        if(nativeBannerResponse.getAdLogo() != null) {
            loadImage(mActivity,
                    nativeBannerResponse.getAdLogo(),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_logo", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity,"R.mipmap.mar_banner_logo"));
        }

        // The close button calls doHide directly, which reports onHide and hides the overlay
        // without going through the base hide().
        mAQuery.id(mActivity.getResources().getIdentifier("mar_banner_close", "id", mActivity.getPackageName())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.torlavio.sdk.log.Log.d("MARSDK","onClick native banner native_close");
                doHide();
            }
        });

        nativeBannerResponse.registerView(nativeBannerContentView, null, installBt);
    }

    /**
     * Rebinds before the base show so that the overlay holds the latest response when doShow makes
     * it visible.
     */
    @Override
    public void show() {
        canvasView();
        super.show();
    }

    @Override
    protected void doShow() {
        super.doShow();

        // onShow(true) is reported before the null check, so it fires even when no overlay was
        // inflated.
        onShow(true);

        if (nativeBannerView != null) {
            nativeBannerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void doHide() {
        // Reports onHide first and then hides the overlay; super.doHide is not called here.
        onHide();

        if (nativeBannerView != null) {
            nativeBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the URL into imageView with Glide, using resourceId as both the placeholder and the
     * error image; Glide.with ties the request to the activity's lifecycle.
     */
    public void loadImage(Activity activity, String url, ImageView imageView, int resourceId ){
        Glide.with(activity)
                .load(url)
                .error(resourceId)
                .placeholder(resourceId)
                .into(imageView);
    }

    /**
     * Same as the URL overload, but the source is an in-memory Bitmap.
     */
    public void loadImage(Activity activity, Bitmap bitmap, ImageView imageView, int resourceId ){
        Glide.with(activity)
                .load(bitmap)
                .error(resourceId)
                .placeholder(resourceId)
                .into(imageView);
    }

    /**
     * Counts doTick calls made while the banner is shown and loaded, and is reset to 0 after every
     * sixth such tick.
     */
    private int autoReloadTicker = 0;

    @Override
    protected void doTick() {
        super.doTick();

        // beShow and loadState come from AdInst. Ticks made while hidden or not loaded leave the
        // counter as it is, so it carries on from its old value later. Example: ticks one to five
        // raise it to 5, and the sixth reaches 6, resets it to 0 and starts the refresh.
        if(beShow && loadState == LoadState.LOADED) {
            autoReloadTicker++;
            if(autoReloadTicker >= 6) {
                autoReloadTicker = 0;
                // show is called straight after load, so it binds whatever response is held at
                // that moment; onADLoaded binds again once the new ad arrives.
                hide();
                load();
                show();
            }
        }
    }
}
