/*
 * Lists the ad calls an ad plug-in answers: show and hide calls for banners, splash,
 * interstitials, videos, native ads, float icons and navigate pasters, with boolean Flag methods
 * for the caller to check before the matching show. setListener takes the IAdListener for the
 * plug-in's ad events, and isSupportMethod answers by method name.
 */
package com.torlavio.sdk.gg;

/**
 * An ad plug-in; MARGgPlatform hands the bridge's ad calls to the one it holds.
 */
public interface IMgg {
    void showBanner(int position);

    void hideBanner();

    void showSplash();

    boolean getIntersFlag();

    void showInters();

    boolean getIntersVideoFlag();

    void showIntersVideo();

    boolean getVideoFlag();

    void showVideo();

    boolean getBigNativeFlag();

    void showBigNative();

    void hideBigNative();

    boolean getNativeIntersFlag();

    void showNativeInters();

    void showNativeBanner();

    void hideNativeBanner();

    void checkBigNative();

    boolean getFloatIconFlag();

    void showFloatIcon(int x, int y);

    void setListener(IAdListener listener);

    boolean isSupportMethod(String function);

    void showNavigatePaster();

    void hideNavigatePaster();

    void reportNavigatePasterClick();

    boolean getNavigatePasterFlag();

    void checkBannerNative();
}
