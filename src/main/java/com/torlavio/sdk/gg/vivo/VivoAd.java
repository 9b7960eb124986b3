/*
 * Implements the IMgg ad interface for vivo, forwarding most calls, each logged under TAG, to the
 * AdCtrl singleton; the float icon is handled by VivoAdSDK instead. The constructor calls AdCtrl
 * init right away and schedules initAd one second later. Ad calls made within that first second
 * therefore reach AdCtrl before initAd has run. The stored Activity is used only to show the
 * splash ad.
 */
package com.torlavio.sdk.gg.vivo;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.vivo.v2.AdCtrl;

public class VivoAd implements IMgg {
    private static final String TAG = "MARSDK-Vv";
    private Activity activity;

    public VivoAd(Activity context) {
        activity = context;
        AdCtrl.Inst().init();
        // A Handler built without arguments uses the constructing thread's Looper, so the
        // constructor must run on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdCtrl.Inst().initAd();
            }
        }, 1000);
    }

    @Override
    public void showBanner(int position) {
        Log.d(TAG, "showBanner");
        AdCtrl.Inst().showBanner(position);
    }

    @Override
    public void hideBanner() {
        Log.d(TAG, "hideBanner");
        AdCtrl.Inst().hideBanner();
    }

    @Override
    public void showSplash() {
        Log.d(TAG, "showSplash");
        // The splash is shown from the activity given to the constructor, not from whatever
        // activity is current.
        AdCtrl.Inst().showSplashAd(activity);
    }

    @Override
    public boolean getIntersFlag() {
        Log.d(TAG, "getIntersFlag");
        return AdCtrl.Inst().getIntersFlag();
    }

    @Override
    public void showInters() {
        Log.d(TAG, "showInters");
        AdCtrl.Inst().showInters();
    }

    @Override
    public boolean getIntersVideoFlag() {
        Log.d(TAG, "getIntersVideoFlag");
        return AdCtrl.Inst().getIntersVideoFlag();
    }

    @Override
    public void showIntersVideo() {
        Log.d(TAG, "showIntersVideo");
        AdCtrl.Inst().showIntersVideo();
    }

    @Override
    public boolean getVideoFlag() {
        Log.d(TAG, "getVideoFlag");
        // The generic video flag and show call map to AdCtrl's reward video.
        return AdCtrl.Inst().getRewardVideoFlag();
    }

    @Override
    public void showVideo() {
        Log.d(TAG, "showVideo");
        AdCtrl.Inst().showRewardVideo();
    }

    @Override
    public boolean getBigNativeFlag() {
        Log.d(TAG, "getBigNativeFlag");
        return AdCtrl.Inst().getNativeBigFlag();
    }

    @Override
    public void showBigNative() {
        Log.d(TAG, "showBigNative");
        AdCtrl.Inst().showNativeBig();
    }

    @Override
    public void hideBigNative() {
        Log.d(TAG, "hideBigNative");
        AdCtrl.Inst().hideNativeBig();
    }

    @Override
    public boolean getNativeIntersFlag() {
        Log.d(TAG, "getNativeIntersFlag");
        return AdCtrl.Inst().getNativeIntersFlag();
    }

    @Override
    public void showNativeInters() {
        Log.d(TAG, "showNativeInters");
        AdCtrl.Inst().showNativeInters();
    }

    @Override
    public void showNativeBanner() {
        Log.d(TAG, "showNativeBanner");
        AdCtrl.Inst().showNativeBanner();
    }

    @Override
    public void hideNativeBanner() {
        Log.d(TAG, "hideNativeBanner");
        AdCtrl.Inst().hideNativeBanner();
    }

    @Override
    public void checkBigNative() {
    }

    @Override
    public boolean getFloatIconFlag() {
        // The float icon bypasses AdCtrl and talks to VivoAdSDK directly.
        return VivoAdSDK.getInstance().getFloationAdFlag();
    }

    @Override
    public void showFloatIcon(int x, int y) {
        VivoAdSDK.getInstance().showFloationAd(x, y);
    }

    /**
     * The listener is not stored, so this class never reports ad events to it.
     */
    @Override
    public void setListener(IAdListener listener) {

    }

    @Override
    public boolean isSupportMethod(String function){
        // Returns true for any name, including the navigate-paster methods below, which do
        // nothing.
        return true;
    }

    @Override
    public void showNavigatePaster() {

    }

    @Override
    public void hideNavigatePaster() {

    }

    @Override
    public void reportNavigatePasterClick() {

    }

    @Override
    public boolean getNavigatePasterFlag() {
        // Always false, matching the show and hide methods above, which do nothing.
        return false;
    }

    @Override
    public void checkBannerNative() {
    }
}
