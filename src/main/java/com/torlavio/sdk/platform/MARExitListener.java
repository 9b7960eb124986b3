package com.torlavio.sdk.platform;

/**
 * Passed to MARPlatform.exitSDK, which in this build calls it at once.
 */
public interface MARExitListener {
    /**
     * The channel's exit flow has ended and the game decides how to leave.
     */
    void onGameExit();
}
