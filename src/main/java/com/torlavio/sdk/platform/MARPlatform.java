package com.torlavio.sdk.platform;

import android.content.Intent;
import android.net.Uri;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.log.Log;

/**
 * Singleton for the channel's platform calls. This build has no channel game SDK: exit goes
 * straight to the game, and analytics events go to the log, as no analytics package is in it.
 */
public class MARPlatform {
    private static final String TAG = "MARSDK";
    private static MARPlatform instance;

    public static MARPlatform getInstance() {
        if (instance == null) {
            instance = new MARPlatform();
        }
        return instance;
    }

    /**
     * There is no channel exit screen, so the game's own exit flow runs at once.
     */
    public void exitSDK(MARExitListener listener) {
        listener.onGameExit();
    }

    /**
     * Always true, matching exitSDK, which always reaches the listener.
     */
    public boolean isSupportExit() {
        return true;
    }

    /**
     * Only logs, as "event name {key=value}" under the MARSDK tag, which the tests read.
     */
    public void UmCustomEvent(String name, SDKParams params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void UmTaskLevel(SDKParams params) {
        Log.d(TAG, "task " + params);
    }

    /**
     * Opens this game's page in the phone's app store, where players comment on it.
     */
    public void openMoment() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MARSDK.getInstance().getContext().getPackageName()));
        MARSDK.getInstance().getContext().startActivity(intent);
    }

    public void gotoMoreGame() {
        // Logged as a warning so the script's call leaves a trace even though nothing else
        // happens.
        Log.w(TAG, "gotoMoreGame: this channel offers no more-games page");
    }

    public void exchangeGift(String code) {
        Log.w(TAG, "exchangeGift " + code + ": this channel offers no gift codes");
    }
}
