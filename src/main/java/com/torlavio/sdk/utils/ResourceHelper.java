package com.torlavio.sdk.utils;

import android.content.Context;

/**
 * Finds the app's resources by name, so the SDK needs no R class of the app that holds it.
 */
public class ResourceHelper {

    /**
     * name is "R.type.name", e.g. "R.mipmap.ic_launcher"; 0 when there is no such resource.
     */
    public static int getResource(Context context, String name) {
        // For example, "R.string.mar_protocol" splits into R, string and mar_protocol. A name with
        // fewer than three parts throws here.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
