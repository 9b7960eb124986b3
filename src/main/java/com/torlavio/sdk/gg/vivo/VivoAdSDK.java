package com.torlavio.sdk.gg.vivo;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.log.Log;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

/**
 * Singleton that starts the vivo ad SDK with the configured app id, keeps the splash settings and
 * runs the float icon ad.
 */
public class VivoAdSDK {
    private static final String TAG = "MARSDK-VivoAd";
    private static VivoAdSDK instance;

    private String appID;
    private String splashPosID;
    private boolean splashAuto;
    private String splashOrientation;
    private String floationPosID;
    private boolean isInoutControllerPass;

    private UnifiedVivoFloatIconAd floationAd;
    /**
     * Loading and loaded are never both true, because onAdReady clears loading as it sets loaded.
     */
    private boolean floationAdLoading = false;
    private boolean floationAdLoaded = false;

    public static VivoAdSDK getInstance() {
        if (instance == null) {
            instance = new VivoAdSDK();
        }
        return instance;
    }

    /**
     * Reads the vivo settings and initialises the ad manager; it must run before any ad loads.
     */
    public void initSDK(SDKParams params) {
        // read gives an empty string for an absent key, so none of these id fields is null after
        // initSDK.
        appID = read(params, "VIVO_AD_APP_ID");
        splashPosID = read(params, "VIVO_AD_SPLASH_POS_ID");
        // Only "true", in any case, turns the auto splash on. An absent or other value leaves it
        // off.
        splashAuto = params.getBoolean("VIVO_AD_SPLASH_AUTO");
        splashOrientation = read(params, "VIVO_AD_SPLASH_ORIENTATION");
        floationPosID = read(params, "VIVO_AD_FLOATION_POS_ID");
        // This needs the Application, so MARSDK.onAppCreate must have run first.
        VivoAdManager.getInstance().init(MARSDK.getInstance().getApplication(), appID);
    }

    private static String read(SDKParams params, String key) {
        return params.contains(key) ? params.getString(key) : "";
    }

    public String getAppID() {
        return appID;
    }

    public String getSplashPosID() {
        return splashPosID;
    }

    public String getSplashOrientation() {
        return splashOrientation;
    }

    public boolean isSplashAuto() {
        return splashAuto;
    }

    /**
     * No ad listener is set in this build (VivoAd.setListener ignores them), so this is null.
     */
    public IAdListener getListener() {
        return null;
    }

    public void setIsInoutControllerPass(boolean pass) {
        isInoutControllerPass = pass;
    }

    /**
     * The resource shows while the url loads and stays if it fails. Glide ties the request to the
     * activity's lifecycle.
     */
    public void loadImage(Activity activity, String url, ImageView imageView, int resourceId) {
        Glide.with(activity)
                .load(url)
                .error(resourceId)
                .placeholder(resourceId)
                .into(imageView);
    }

    /**
     * True once a float icon ad has loaded. When none is loaded or loading, this starts a load for
     * the first configured id, so the flag turns true on a later check.
     */
    public boolean getFloationAdFlag() {
        // The loading check keeps repeated flag checks from starting a second load while one is
        // pending.
        if (!floationAdLoaded && !floationAdLoading) {
            loadFloationAd();
        }
        return floationAdLoaded;
    }

    private void loadFloationAd() {
        // Set before the ad is created so that a failure callback can clear it again.
        floationAdLoading = true;
        // Only the first id of a ";"-separated list is used. For example, "a;b" loads "a".
        AdParams params = new AdParams.Builder(floationPosID.split(";")[0]).build();
        // Uses the game activity from MARSDK, so setContext must have run before the first flag
        // check.
        floationAd = new UnifiedVivoFloatIconAd(MARSDK.getInstance().getContext(), params, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "FloatIconAd onAdReady");
                floationAdLoading = false;
                floationAdLoaded = true;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "FloatIconAd onAdFailed. code:" + vivoAdError.getCode() + " msg:" + vivoAdError.getMsg());
                // Loaded stays false, so the next flag check starts another load.
                floationAdLoading = false;
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "FloatIconAd onAdClick");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "FloatIconAd onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "FloatIconAd onAdClose");
                // The next flag check loads a new one.
                floationAdLoaded = false;
            }
        });
        // Each load builds a new ad object and drops the reference to the previous one.
        floationAd.loadAd();
    }

    /**
     * Shows the loaded float icon with its top left at x, y; does nothing when none is loaded.
     */
    public void showFloationAd(int x, int y) {
        if (floationAdLoaded) {
            // Shows on the current game activity, which may not be the one the ad was loaded with.
            floationAd.showAd(MARSDK.getInstance().getContext(), x, y);
        }
    }
}
