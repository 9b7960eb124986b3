package demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.gg.vivo.VivoAd;

/**
 * The game activity. The Laya engine would fill it; here a plain view stands in for the engine's.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView gameView = new TextView(this);
        gameView.setText("Laya game");
        setContentView(gameView);
        // Set before the plug-in is built, so code that reads MARSDK.getContext, such as the float
        // icon load, finds this activity.
        MARSDK.getInstance().setContext(this);
        // Each onCreate replaces the plug-in held by MARGgPlatform.
        MARGgPlatform.getInstance().init(new VivoAd(this));
    }
}
