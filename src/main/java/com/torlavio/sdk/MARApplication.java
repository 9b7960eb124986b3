package com.torlavio.sdk;

import android.app.Application;

/**
 * The app's Application: hands itself to MARSDK, which loads the settings before any activity
 * starts.
 */
public class MARApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs on every process start before any activity, so the settings are loaded first.
        MARSDK.getInstance().onAppCreate(this);
    }
}
