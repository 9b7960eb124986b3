/*
 * Robolectric tests for LayaNative's bridge calls beyond ad display, each on a freshly started
 * game activity: vibration, the two exit paths, analytics events, the agreement screen, the store
 * page, and the more-games and gift-code calls. They check results through Robolectric shadows of
 * the vibrator, dialogs, process and started intents, and through the log lines that MARPlatform
 * and the script callback write.
 */
package com.torlavio.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.os.Vibrator;

import com.torlavio.sdk.permission.MARProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import demo.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Built anew in setUp for every test, after the singletons are reset.
     */
    private MainActivity game;

    @Before
    public void setUp() throws Exception {
        Game.reset();
        game = Game.start();
    }

    @Test
    public void shockVibratesForTheWholeMilliseconds() {
        // 15.9 is expected to vibrate for 15 ms: the fraction is dropped, not rounded.
        LayaNative.shock(15.9);
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void exitGameTrueTellsTheScript() {
        assertTrue(LayaNative.isSupportExitGame());
        // With true, no dialog appears and the exit goes straight to the script as exitGame().
        LayaNative.exitGame(true);
        assertEquals("com.torlavio.sdk.LayaNative.exitGame()", Game.lastScript());
    }

    @Test
    public void exitGameFalseAsksAndItsNeutralButtonEndsTheGame() {
        LayaNative.exitGame(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button only dismisses the dialog: the activity does not finish and the
        // process lives.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        LayaNative.exitGame(false);
        // The neutral button is the one that ends the game, finishing the activity and killing the
        // process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Game.idle(0);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void eventsReachAnalyticsWithStringValuesAndBadJsonSendsNone() {
        LayaNative.customEvent("level_up", "{\"lv\":3}");
        // Unparseable JSON logs no event at all, while the valid one arrives as a map with string
        // values, as in {lv=3}.
        LayaNative.customEvent("broken", "{lv:");
        LayaNative.taskEvent("stage", "2");
        // Showing an ad also logs an sdk_ad_event whose params name the ad type.
        LayaNative.showInters();
        List<String> log = Game.log("MARSDK");
        assertTrue(log.contains("event level_up {lv=3}"));
        assertFalse(log.stream().anyMatch(l -> l.startsWith("event broken")));
        assertTrue(log.contains("task {stage=2}"));
        assertTrue(log.stream().anyMatch(l -> l.startsWith("event sdk_ad_event") && l.contains("type=inters")));
    }

    @Test
    public void showProtocolOpensTheAgreementScreen() {
        LayaNative.showProtocol();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(MARProtocolActivity.class.getName(), intent.getComponent().getClassName());
        MARProtocolActivity protocol = Robolectric.buildActivity(MARProtocolActivity.class, intent).setup().get();
        // The screen is built from the started intent, and its text is expected to begin with the
        // agreement heading.
        assertNotNull(Game.shown(protocol, "User Agreement and Privacy Policy"));
    }

    @Test
    public void openCommentOpensTheGamesStorePage() {
        LayaNative.openComment();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store URI ends with the package name of the app under test.
        assertEquals("market://details?id=com.torlavio.sdk", intent.getDataString());
    }

    @Test
    public void moreGamesAndGiftCodesReachThePlatform() {
        LayaNative.oppoMore();
        LayaNative.exchangeGift("GIFT42");
        List<String> log = Game.log("MARSDK");
        // Both calls only log a warning, as MARPlatform does.
        assertTrue(log.contains("gotoMoreGame: this channel offers no more-games page"));
        assertTrue(log.contains("exchangeGift GIFT42: this channel offers no gift codes"));
    }
}
