/*
 * Robolectric tests of the launch path. The splash activity loads the first of the
 * semicolon-separated splash ids, shows it, then starts MainActivity and finishes. It opens the
 * game at once when no id is set, and a dismiss that comes while it is paused waits for the
 * resume. The game creates its ads a second after start, and a splash opened from play hands back
 * result 1001 instead of starting the game.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.content.Intent;

import com.torlavio.sdk.gg.vivo.SplashAdActivity;
import com.vivo.mobilead.manager.StandIn;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import demo.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Game.reset();
    }

    /**
     * getNextStartedActivity takes the start off the shadow's list, so each start can pass this
     * check only once.
     */
    private static void assertOpensGame(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherShowsTheSplashForTheFirstIdThenOpensTheGame() {
        // Of the two ids, the log check below expects only splash-a to be loaded, in landscape
        // (orientation 2).
        Game.config().put("VIVO_AD_SPLASH_POS_ID", "splash-a;splash-b");
        SplashAdActivity splash = Game.launch().get();
        // StandIn answers a load later on the main looper, never inside the call, so the splash
        // appears only after this idle.
        Game.idle(0);
        assertTrue(Game.log(StandIn.TAG).contains("load splash orientation=2 splash-a"));
        assertNotNull(Game.shown(splash, "开屏广告 splash-a"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        Game.idle(VivoSplashAd.SHOW_MILLIS);
        assertOpensGame(splash);
    }

    @Test
    public void noSplashAdOpensTheGameAtOnce() {
        // With an empty id, StandIn fails the load with code 401 and shows nothing.
        Game.config().put("VIVO_AD_SPLASH_POS_ID", "");
        SplashAdActivity splash = Game.launch().get();
        Game.idle(0);
        assertOpensGame(splash);
    }

    @Test
    public void aDismissWhilePausedWaitsForTheResume() {
        ActivityController<SplashAdActivity> splash = Game.launch();
        Game.idle(0);
        splash.pause();
        Game.idle(VivoSplashAd.SHOW_MILLIS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // No idle follows, so the start must happen inside resume itself.
        splash.resume();
        assertOpensGame(splash.get());
    }

    @Test
    public void gameStartCreatesTheAdsAfterASecondAndLoadsThem() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(game, MARSDK.getInstance().getContext());
        // Half a second in, the interstitial flag is still false; after the full second all four
        // flags are true.
        Game.idle(500);
        assertFalse(LayaNative.getIntersFlag());
        Game.idle(500);
        assertTrue(LayaNative.getIntersFlag());
        assertTrue(LayaNative.getVideoFlag());
        assertTrue(LayaNative.getIntersVideoFlag());
        assertTrue(LayaNative.getNativeIntersFlag());
    }

    @Test
    public void splashDuringPlayReturns1001ToTheGame() {
        MainActivity game = Game.start();
        LayaNative.showSplash();
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).getNextStartedActivity(); // the same start, taken off the list of starts
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("gamestart", false));

        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        Game.idle(VivoSplashAd.SHOW_MILLIS);
        // The dismiss ends this splash with result 1001 and starts nothing, leaving the game
        // activity beneath it.
        assertEquals(1001, shadowOf(splash).getResultCode());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
