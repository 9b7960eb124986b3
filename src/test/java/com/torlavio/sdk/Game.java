package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlavio.sdk.gg.vivo.SplashAdActivity;
import com.torlavio.sdk.gg.vivo.VivoAdSDK;
import com.torlavio.sdk.gg.vivo.v2.AdCtrl;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import demo.MainActivity;
import layaair.game.browser.ExportJavaFunction;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the game as the phone does and reads what the app shows and logs. */
public final class Game {

    /** Robolectric keeps static state between tests, so the SDK's singletons start afresh. */
    public static void reset() throws Exception {
        // The existing singletons are kept and overwritten with a fresh instance's fields, so
        // references already held see the reset.
        copyFields(new AdCtrl(), AdCtrl.Inst());
        java.lang.reflect.Constructor<VivoAdManager> manager = VivoAdManager.class.getDeclaredConstructor();
        manager.setAccessible(true);
        copyFields(manager.newInstance(), VivoAdManager.getInstance());
        Field sdk = VivoAdSDK.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        // Clearing the field makes getInstance build a new VivoAdSDK.
        sdk.set(null, null);
    }

    private static void copyFields(Object from, Object to) throws Exception {
        for (Field f : from.getClass().getDeclaredFields()) {
            // Static fields are skipped so that constants and the instance field itself stay as
            // they are.
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                // Values are assigned, not deep-copied, so the fresh object's collections are
                // carried over by reference.
                f.set(to, f.get(from));
            }
        }
    }

    public static SDKParams config() {
        // The live settings map. Keys put here before start are read when the ads are set up.
        return MARSDK.getInstance().getSDKParams();
    }

    /** The splash that the launcher intent opens. */
    public static ActivityController<SplashAdActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher intent, as the phone does.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashAdActivity.class, launcher).setup();
    }

    /**
     * The game activity that the splash opens, past the 1 s until its ads are created and the
     * first tick's loads.
     */
    public static MainActivity start() {
        SplashAdActivity splash = launch().get();
        // Idles through the splash show so that the splash starts the game activity.
        idle(VivoSplashAd.SHOW_MILLIS);
        MainActivity game = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle(1000);
        return game;
    }

    public static void idle(long millis) {
        // Runs the main looper's tasks that fall due within millis. 0 runs only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** What reached the script, in the Laya stand-in's words: "Class.method(value)". */
    public static String lastScript() {
        List<String> script = log(ExportJavaFunction.TAG);
        // Returns an empty string when nothing has reached the script.
        return script.isEmpty() ? "" : script.get(script.size() - 1);
    }

    /** The shown text view under root whose text starts with prefix, or null. */
    public static TextView shown(View root, String prefix) {
        // The search is depth-first, so the first match in child order wins. Views that are not
        // shown never match.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView shown(Activity activity, String prefix) {
        return shown(activity.getWindow().getDecorView(), prefix);
    }

    public static View view(Activity activity, String idName) {
        // getIdentifier gives 0 for an unknown name, and findViewById then returns null.
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }
}
