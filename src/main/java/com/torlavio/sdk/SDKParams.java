package com.torlavio.sdk;

import java.util.HashMap;

/**
 * String key/value settings, read from the config file in assets or built by the caller.
 */
public class SDKParams {
    /**
     * This is the live map behind MARSDK's settings. Tests put keys into it before the game
     * starts.
     */
    private final HashMap<String, String> configs;

    public SDKParams() {
        this(new HashMap<String, String>());
    }

    public SDKParams(HashMap<String, String> configs) {
        // The map is kept, not copied, so the caller's later changes show here and put writes into
        // the caller's map.
        this.configs = configs;
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) {
        return configs.get(key);
    }

    /**
     * True only for the value "true", in any case; false when the key is absent.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(configs.get(key));
    }

    @Override
    public String toString() {
        return configs.toString();
    }
}
