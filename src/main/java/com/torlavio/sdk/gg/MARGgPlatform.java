/*
 * Passes each ad call, unchanged, to the IMgg plug-in stored by init, and returns the plug-in's
 * flags as they are, with no state or checks of its own. init must run before any other call,
 * because every method uses the plugin field directly. A later init replaces the plug-in for all
 * callers of the shared instance.
 */
package com.torlavio.sdk.gg;

/**
 * Singleton that holds the ad plug-in given by the game activity and hands LayaNative's ad calls on
 * to it.
 */
public class MARGgPlatform {
    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static MARGgPlatform instance;
    /**
     * Null until init sets it.
     */
    private IMgg plugin;

    public static MARGgPlatform getInstance() {
        if (instance == null) {
            instance = new MARGgPlatform();
        }
        return instance;
    }

    public void init(IMgg plugin) {
        this.plugin = plugin;
    }

    public void showSplash() {
        plugin.showSplash();
    }

    public void showBanner(int position) {
        plugin.showBanner(position);
    }

    public void hideBanner() {
        plugin.hideBanner();
    }

    public boolean getIntersFlag() {
        return plugin.getIntersFlag();
    }

    public void showInters() {
        plugin.showInters();
    }

    public boolean getVideoFlag() {
        return plugin.getVideoFlag();
    }

    public void showVideo() {
        plugin.showVideo();
    }

    public boolean getIntersVideoFlag() {
        return plugin.getIntersVideoFlag();
    }

    public void showIntersVideo() {
        plugin.showIntersVideo();
    }

    public boolean getBigNativeFlag() {
        return plugin.getBigNativeFlag();
    }

    public void showBigNative() {
        plugin.showBigNative();
    }

    public void hideBigNative() {
        plugin.hideBigNative();
    }

    public void checkBigNative() {
        plugin.checkBigNative();
    }

    public boolean getNativeIntersFlag() {
        return plugin.getNativeIntersFlag();
    }

    public void showNativeInters() {
        plugin.showNativeInters();
    }

    public boolean getFloatIconFlag() {
        return plugin.getFloatIconFlag();
    }

    /**
     * x and y go through untouched; the tests expect them to become the icon's on-screen position.
     */
    public void showFloatIcon(int x, int y) {
        plugin.showFloatIcon(x, y);
    }
}
