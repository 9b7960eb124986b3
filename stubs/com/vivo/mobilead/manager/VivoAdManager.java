// Stand-in for the vivo ad SDK, which no registry serves: it keeps the app id that loads need.
package com.vivo.mobilead.manager;

import android.app.Application;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    String appId;

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
    }
}
