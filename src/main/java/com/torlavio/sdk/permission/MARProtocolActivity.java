/*
 * Opens a screen showing the agreement text in a padded, scrolling text view. showProtocol
 * launches it from any Context, and onCreate looks the text up by name through ResourceHelper.
 */
package com.torlavio.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlavio.sdk.utils.ResourceHelper;

/**
 * Shows the game's user agreement and privacy text, the string resource mar_protocol.
 */
public class MARProtocolActivity extends Activity {

    public static void showProtocol(Context context) {
        context.startActivity(new Intent(context, MARProtocolActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Padding is in raw pixels, not dp.
        text.setPadding(32, 32, 32, 32);
        // The id comes from a lookup by name, so the app must hold a mar_protocol string resource.
        text.setText(ResourceHelper.getResource(this, "R.string.mar_protocol"));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
