/*
 * Robolectric tests that drive the ad bridge through LayaNative's static calls, as the game script
 * would, and check what the screen shows, what the log records and what reaches the script. Each
 * test resets the singletons, launches the splash and game through Game.start, and then moves the
 * main looper's clock with Game.idle so that loading ticks, reloads and play time pass. Ads are
 * found by the text their views show, by layout ids or by the last script call.
 */
package com.torlavio.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torlavio.sdk.gg.vivo.VivoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import demo.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Without this, ads loaded or failures counted in one test would carry over into the next.
     */
    @Before
    public void setUp() throws Exception {
        Game.reset();
    }

    /** The ad dialog now showing, with its text starting with prefix. */
    private static Dialog adDialog(String prefix) {
        // Takes the latest dialog Robolectric saw, so it must be called right after the show that
        // opened it; the test fails if that dialog is hidden or lacks the text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Game.shown(dialog.getWindow().getDecorView(), prefix));
        return dialog;
    }

    /**
     * The ad dialogs close on their negative button; idling for zero time then runs the due
     * main-looper tasks, so close callbacks have run before the next assertion.
     */
    private static void close(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle(0);
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndReloadsEverySixTicks() {
        MainActivity game = Game.start();
        LayaNative.showBanner();
        // The banner text's parent is the ad view; that view's parent holds the FrameLayout
        // params, whose gravity is masked to its vertical part so horizontal gravity does not
        // matter.
        View banner = (View) Game.shown(game, "横幅广告 banner-pos-id").getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);

        // At one tick per 5 s, 30 s is six ticks; by then a new banner view has replaced the
        // first, so a different parent object is found.
        Game.idle(30000);
        View reloaded = (View) Game.shown(game, "横幅广告 banner-pos-id").getParent();
        assertNotSame(banner, reloaded);

        LayaNative.hideBanner();
        assertNull(Game.shown(game, "横幅广告"));
    }

    @Test
    public void intersShowsWhenLoadedAndTells101WhenNot() {
        Game.start();
        // True because Game.start idled past the first tick's loads.
        assertTrue(LayaNative.getIntersFlag());
        LayaNative.showInters();
        Dialog inters = adDialog("插屏广告 inters-pos-id");
        Game.idle(1000);
        // closed after over 0.5 s on screen, it loads again on the next tick and is not ready
        close(inters);
        assertFalse(LayaNative.getIntersFlag());
        LayaNative.showInters();
        // 101:0 is the no-interstitial-ready result, sent to the script in place of a show.
        assertTrue(Game.lastScript().endsWith("onResult(101:0)"));
    }

    @Test
    public void rewardVideoTellsWhetherItWasWatched() {
        Game.start();
        assertTrue(LayaNative.getVideoFlag());
        LayaNative.showVideo();
        Dialog video = adDialog("激励视频");
        // Closing only after the full play time gives 100:1; the later close after 1 s gives
        // 100:0.
        Game.idle(UnifiedVivoRewardVideoAd.PLAY_MILLIS);
        close(video);
        assertTrue(Game.lastScript().endsWith("LayaNative.onResult(100:1)"));

        // After a show the video is not ready until a later tick loads it, and a show before then
        // reports 100:0 at once.
        assertFalse(LayaNative.getVideoFlag());
        LayaNative.showVideo();
        assertTrue(Game.lastScript().endsWith("onResult(100:0)"));

        Game.idle(5000); // the next tick loads it again
        LayaNative.showVideo();
        video = adDialog("激励视频");
        Game.idle(1000);
        close(video);
        assertTrue(Game.lastScript().endsWith("onResult(100:0)"));
    }

    @Test
    public void intersVideoShowsWhenLoadedAndTells101WhenNot() {
        Game.start();
        assertTrue(LayaNative.getIntersVideoFlag());
        LayaNative.showIntersVideo();
        Dialog intersVideo = adDialog("插屏广告 inters-video-pos-id");
        Game.idle(1000);
        close(intersVideo);
        assertFalse(LayaNative.getIntersVideoFlag());
        LayaNative.showIntersVideo();
        assertTrue(Game.lastScript().endsWith("onResult(101:0)"));
    }

    @Test
    public void bigNativeOverlayTakesClicksForTheAdAndHides() {
        MainActivity game = Game.start();
        assertTrue(LayaNative.getBigNativeFlag());
        LayaNative.showBigNative();
        // The big native ad is a layout found by id; a click on its button is expected in the
        // MARSDK-Vv log, and its close button hides the layout.
        View ad = Game.view(game, "mar_paster_layout");
        assertTrue(ad.isShown());
        Game.view(game, "mar_paster_btn").performClick();
        assertTrue(Game.log("MARSDK-Vv").contains("NativeBigAd onClick"));
        Game.view(game, "mar_paster_close").performClick();
        assertFalse(ad.isShown());

        // A second show works without idling, and hideBigNative hides the layout too.
        LayaNative.showBigNative();
        assertTrue(ad.isShown());
        LayaNative.hideBigNative();
        assertFalse(ad.isShown());
    }

    @Test
    public void nativeIntersShowsItsLayoutAndCloses() {
        MainActivity game = Game.start();
        assertTrue(LayaNative.getNativeIntersFlag());
        LayaNative.showNativeInters();
        assertNotNull(Game.shown(game, "原生广告 native-inters-pos-id"));
        Game.view(game, "mar_inters_close").performClick();
        assertNull(Game.shown(game, "原生广告 native-inters-pos-id"));
    }

    @Test
    public void nativeIntersAsTemplateShowsTheTemplateAdAndCloses() {
        // Set before start, so the setting is already there when the ads are created.
        Game.config().put("VIVO_NATIVE_IS_TEMPLATE", "true");
        MainActivity game = Game.start();
        assertTrue(LayaNative.getNativeIntersFlag());
        LayaNative.showNativeInters();
        assertNotNull(Game.shown(game, "模板广告 native-inters-pos-id"));
        // The template ad's close control is the text view showing ×.
        Game.shown(game, "×").performClick();
        assertNull(Game.shown(game, "模板广告"));
    }

    @Test
    public void nativeBannerShowsItsLayoutAndHides() {
        MainActivity game = Game.start();
        // The native banner is not reached through LayaNative here, so the test builds its own
        // VivoAd plug-in on the game activity.
        VivoAd plugin = new VivoAd(game);
        plugin.showNativeBanner();
        assertNotNull(Game.shown(game, "原生广告 native-banner-pos-id"));
        Game.view(game, "mar_banner_close").performClick();
        assertNull(Game.shown(game, "原生广告 native-banner-pos-id"));

        plugin.showNativeBanner();
        assertNotNull(Game.shown(game, "原生广告 native-banner-pos-id"));
        plugin.hideNativeBanner();
        assertNull(Game.shown(game, "原生广告 native-banner-pos-id"));
    }

    @Test
    public void bannersYieldToInterstitialsAndComeBack() {
        MainActivity game = Game.start();
        LayaNative.showBanner();
        // An interstitial over a banner takes the banner off screen, and closing the dialog brings
        // it back.
        LayaNative.showInters();
        assertNull(Game.shown(game, "横幅广告"));
        close(adDialog("插屏广告"));
        assertNotNull(Game.shown(game, "横幅广告"));

        // a banner asked for while an interstitial is up waits for it to close
        LayaNative.hideBanner();
        LayaNative.showInters();
        LayaNative.showBanner();
        assertNull(Game.shown(game, "横幅广告"));
        close(adDialog("插屏广告"));
        assertNotNull(Game.shown(game, "横幅广告"));
    }

    @Test
    public void floatIconLoadsOnTheFlagCheckAndShowsAtXY() {
        MainActivity game = Game.start();
        // The first check only starts the float icon load, so it is false; idling lets the load
        // finish.
        assertFalse(LayaNative.getFloatIconFlag());
        Game.idle(0);
        assertTrue(LayaNative.getFloatIconFlag());
        LayaNative.showFloatIcon(100, 200);
        View icon = (View) Game.shown(game, "图标广告").getParent();
        assertEquals(100f, icon.getX(), 0f);
        assertEquals(200f, icon.getY(), 0f);

        // Closing the icon clears its loaded state, so the next check is false and starts another
        // load.
        Game.shown(game, "×").performClick();
        assertNull(Game.shown(game, "图标广告"));
        assertFalse(LayaNative.getFloatIconFlag());
        Game.idle(0);
        assertTrue(LayaNative.getFloatIconFlag());
    }

    @Test
    public void aFailedLoadMovesToTheNextIdOnTheNextTickAndAQueuedShowFollows() {
        // The first id in the list is empty, so its load fails; the show waits, and within the
        // next 5 s a tick loads id 1, native-big-b, and the queued show follows.
        Game.config().put("VIVO_AD_NATIVE_BIG_POS_ID", ";native-big-b");
        MainActivity game = Game.start();
        LayaNative.showBigNative();
        View ad = Game.view(game, "mar_paster_layout");
        assertFalse(ad.isShown());
        Game.idle(5000);
        assertTrue(Game.log("MARSDK-Vv").contains("ad load [nativeBig] :1:native-big-b"));
        assertTrue(ad.isShown());
    }

    @Test
    public void loadingStopsAfterTwoFailuresPerIdUntilAShow() {
        // An empty app id makes every load fail. Over 20 s, several ticks pass, yet only 2 banner
        // loads are logged because tries stop after two failures for the id; a show lets loading
        // resume, giving a third within 5 s.
        Game.config().put("VIVO_AD_APP_ID", "");
        Game.start();
        Game.idle(20000);
        assertEquals(2, bannerLoads());
        LayaNative.showBanner();
        Game.idle(5000);
        assertEquals(3, bannerLoads());
    }

    /**
     * Counts the MARSDK-Vv log lines that begin with the banner load message.
     */
    private static long bannerLoads() {
        return Game.log("MARSDK-Vv").stream().filter(l -> l.startsWith("ad load [banner]")).count();
    }
}
