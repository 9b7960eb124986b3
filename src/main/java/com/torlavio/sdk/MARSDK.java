package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;

import com.torlavio.sdk.log.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

import layaair.game.browser.ExportJavaFunction;

/**
 * Singleton that holds the application, the game activity and the settings, and hands ad results
 * to the script.
 */
public class MARSDK {
    private static final String TAG = "MARSDK";
    /**
     * The settings file in assets; its keys are read by AdCtrl and VivoAdSDK.
     */
    public static final String CONFIG_FILE = "mar_config.properties";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MARSDK instance;

    private Application application;
    /**
     * Null until the game activity calls setContext.
     */
    private Activity context;
    private SDKParams sdkParams;

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    /**
     * Called by the Application, so the settings are there before the splash reads them.
     */
    public void onAppCreate(Application app) {
        application = app;
        HashMap<String, String> configs = new HashMap<>();
        // A missing or unreadable file is only logged and leaves the settings empty, so every key
        // then reads as absent.
        try (InputStream in = app.getAssets().open(CONFIG_FILE)) {
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String key : properties.stringPropertyNames()) {
                // Values are trimmed so stray spaces around them in the file do not end up in ids.
                // Keys are kept as written.
                configs.put(key, properties.getProperty(key).trim());
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + CONFIG_FILE, e);
        }
        // Built even after a read failure, so getSDKParams is not null once onAppCreate has run.
        sdkParams = new SDKParams(configs);
        Log.d(TAG, "config: " + sdkParams);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The game activity, set by it when it is created.
     */
    public Activity getContext() {
        return context;
    }

    public void setContext(Activity activity) {
        context = activity;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * Hands an ad result to the script: 100 reward video ("1" rewarded, "0" not), 101 no
     * interstitial ready ("0").
     */
    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult: " + code + " " + msg);
        // The script gets one string "code:msg". For example, 100 and "1" give "100:1".
        ExportJavaFunction.CallBackToJS(LayaNative.class, "onResult", code + ":" + msg);
    }
}
