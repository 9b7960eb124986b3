/*
 * Shows one vivo native ad as a large overlay on the host activity, built from the
 * activity_big_native layout and the mar_paster views, with no automatic refresh. doInit detaches
 * any earlier overlay, inflates a new one, adds it above the content and hides it. doLoad requests
 * ads and binds the first response through canvasView before reporting onLoad. show rebinds and
 * defers to the base class, while doShow and doHide switch the overlay's visibility.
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

public class NativeBigAd extends AdInst {

    private NativeResponse nativeBigResponse;
    private VivoNativeAd nativeBigAd;
    private VivoNativeAdContainer nativeBigContentView;
    private View nativeBigView;
    /**
     * The click button is looked up once in doInit and handed to registerView on each bind.
     */
    private Button btn_native_big_click;
    private AQuery mAQuery;

    public NativeBigAd(String[] idList, String type) {
        super(idList, type);
        // This ad kind sets the inherited recordShowTimeSpace to 500.
        recordShowTimeSpace = 500;
    }

    @Override
    protected void doInit() {
        super.doInit();

        final Activity mActivity = MARSDK.getInstance().getContext();

        // Detaching the old overlay lets doInit run more than once without stacking copies on the
        // activity; on the first call the field is still null and nothing is removed.
        if(nativeBigView != null && nativeBigView.getParent() != null) {
            ((ViewGroup)nativeBigView.getParent()).removeView(nativeBigView);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        nativeBigView = inflater.inflate(mActivity.getResources().getIdentifier("activity_big_native", "layout", mActivity.getPackageName()), null);

        // Added at full size on top of the existing content rather than replacing it.
        mActivity.addContentView(nativeBigView, params);
        nativeBigContentView = nativeBigView.findViewById(mActivity.getResources().getIdentifier("mar_paster_layout", "id", mActivity.getPackageName()));
        // This lookup goes through the activity, so it must come after addContentView, once the
        // new overlay is part of the activity's view tree.
        btn_native_big_click = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_btn", "id", mActivity.getPackageName()));
        mAQuery = new AQuery(mActivity);
        // Kept hidden until doShow.
        nativeBigView.setVisibility(View.GONE);

        ImageView mar_paster_streamer = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_streamer", "id", mActivity.getPackageName()));
        if (mar_paster_streamer != null) {
            // The streamer's background must be an AnimationDrawable or the cast throws; a missing
            // streamer view is skipped.
            AnimationDrawable streamerAnimation = (AnimationDrawable) mar_paster_streamer.getBackground();
            streamerAnimation.start();
        }
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);

        NativeAdParams.Builder builder = new NativeAdParams.Builder(adId);
        // Every load creates a new VivoNativeAd and drops the reference to the previous one.
        nativeBigAd = new VivoNativeAd(MARSDK.getInstance().getContext(), builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                Log.d(TAG, "NativeBigAd onADLoaded." + list.size());
                // Only the first response is kept; an empty list reports a failed load.
                if (list.size() >= 1) {
                    nativeBigResponse = list.get(0);
                    // Binding happens before onLoad(true), so the overlay is filled once success
                    // is reported.
                    canvasView();
                    onLoad(true);
                } else {
                    onLoad(false);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "NativeBigAd onNoAD. code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
                onLoad(false);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                Log.d(TAG, "NativeBigAd onClick");
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                Log.d(TAG, "NativeBigAd onAdShow");
            }

        });
        nativeBigAd.loadAd();
    }

    /**
     * Fills the overlay from the current response and registers the container for clicks. It
     * returns early until both a response and the overlay exist, and it runs after each load and
     * on every show.
     */
    private void canvasView() {
        final Activity mActivity = MARSDK.getInstance().getContext();
        if (nativeBigResponse == null || nativeBigView == null) {
            return;
        }

        // The icon and the main image both load into mar_paster_img; when both exist, the later
        // main-image request replaces the icon request on that view.
        if (!TextUtils.isEmpty(nativeBigResponse.getIconUrl())) {
            loadImage(mActivity,
                    nativeBigResponse.getIconUrl(),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_img", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity,"R.mipmap.ic_launcher"));
        }

        if (nativeBigResponse.getImgUrl() != null && nativeBigResponse.getImgUrl().size() > 0 && !TextUtils.isEmpty(nativeBigResponse.getImgUrl().get(0))) {
            loadImage(mActivity,
                    nativeBigResponse.getImgUrl().get(0),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_img", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity,"R.mipmap.ic_launcher"));
        }

        // The ad logo falls back to the mar_paster_logo mipmap while loading or when loading
        // fails.
        if(nativeBigResponse.getAdLogo() != null) {
            loadImage(mActivity,
                    nativeBigResponse.getAdLogo(),
                    mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_logo", "id", mActivity.getPackageName())),
                    ResourceHelper.getResource(mActivity,"R.mipmap.mar_paster_logo"));
        }

        // The close button hides through doHide, which reports onHide and sets the overlay to
        // GONE.
        mAQuery.id(mActivity.getResources().getIdentifier("mar_paster_close", "id", mActivity.getPackageName())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doHide();
            }
        });

        // The button cached in doInit is passed as the third argument, alongside the content
        // container.
        nativeBigResponse.registerView(nativeBigContentView, null, btn_native_big_click);
    }

    @Override
    public void show() {
        // Rebinds first, so the overlay shows the current response when the base show leads to
        // doShow.
        canvasView();
        super.show();
    }

    @Override
    protected void doShow() {
        super.doShow();

        // onShow(true) is reported only when an overlay exists; without one, nothing is reported.
        if (nativeBigView != null) {
            onShow(true);
            nativeBigView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void doHide() {
        // Reports onHide before hiding the overlay; super.doHide is not called.
        onHide();

        if (nativeBigView != null) {
            nativeBigView.setVisibility(View.GONE);
        }
    }

    /**
     * Glide loads the URL into the view, and resourceId serves as both the placeholder and the
     * error image.
     */
    public void loadImage(Activity activity, String url, ImageView imageView, int resourceId ){
        Glide.with(activity)
                .load(url)
                .error(resourceId)
                .placeholder(resourceId)
                .into(imageView);
    }

    /**
     * Bitmap variant of the same Glide call, with identical placeholder and error handling.
     */
    public void loadImage(Activity activity, Bitmap bitmap, ImageView imageView, int resourceId ){
        Glide.with(activity)
                .load(bitmap)
                .error(resourceId)
                .placeholder(resourceId)
                .into(imageView);
    }

}
