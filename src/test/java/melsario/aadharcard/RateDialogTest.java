/*
 * Checks the exit screen's rate prompt, which appears three seconds after the screen opens and is
 * driven by the stored "isRated" flag and "dialog_count" counter. The tests advance the main
 * looper's clock by set amounts and read the latest dialog through ShadowDialog.
 */
package melsario.aadharcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import melsario.aadharcard.parser.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        // rateDialogEnabled is static, so it is set again before each test. Going offline keeps
        // the exit screen from fetching ads over the network.
        AppConfig.rateDialogEnabled = true;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Opens the exit screen and waits the 3 s after which the prompt may show. */
    private ExitActivity exit() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstExitPromptsAfterThreeSecondsAndRateOpensTheStore() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Just under three seconds, no dialog may exist yet, and the next 100 ms must make it
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        shownDialog().findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=melsario.aadharcard",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(AppConfig.getBoolean(app, "isRated"));
        // getInt reads 1 when nothing is stored, so a first prompt followed by one rate tap is
        // expected to leave 2.
        assertEquals(2, AppConfig.getInt(app, "dialog_count"));
    }

    @Test
    public void leavingBeforeThreeSecondsShowsNoPrompt() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        activity.findViewById(R.id.btnYes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noThanksAndLaterResetTheCountAndLaterStopsThePrompt() {
        // isRated is set first to show that both buttons clear it and reset the count to 1.
        AppConfig.setBoolean(app, "isRated", true);
        exit();
        shownDialog().findViewById(R.id.nothanks).performClick();
        assertFalse(AppConfig.getBoolean(app, "isRated"));
        assertEquals(1, AppConfig.getInt(app, "dialog_count"));

        AppConfig.setBoolean(app, "isRated", true);
        exit();
        Dialog later = shownDialog();
        later.findViewById(R.id.remindlater).performClick();
        assertFalse(AppConfig.getBoolean(app, "isRated"));
        assertEquals(1, AppConfig.getInt(app, "dialog_count"));

        exit();
        // After "remind later", the next exit creates no dialog: the latest is still the dismissed
        // one.
        assertEquals(later, ShadowDialog.getLatestDialog());
        assertFalse(later.isShowing());
    }

    @Test
    public void onceRatedTheCountCyclesAndFiveWraps() {
        AppConfig.setBoolean(app, "isRated", true);
        // Traced: a stored 5 gives no prompt and wraps to 1. The next exit reads 1, prompts and
        // leaves 2.
        AppConfig.setInt(app, "dialog_count", 5);
        exit();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, AppConfig.getInt(app, "dialog_count"));

        exit();
        shownDialog();
        assertEquals(2, AppConfig.getInt(app, "dialog_count"));
    }
}
