package com.torlavio.sdk.gg;

/**
 * Ad events, each with the ad type code of the ad that sent it.
 */
public interface IAdListener {
    void onShow(int type);

    void onClosed(int type);

    void onClicked(int type);

    /**
     * Carries the ad's error code and message along with its type code.
     */
    void onFailed(int type, int code, String msg);
}
