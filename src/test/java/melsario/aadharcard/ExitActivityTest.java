/*
 * Drives the exit screen under Robolectric against a local HTTP server that serves
 * stubs/adsserver/exit.json. The tests cover the screen's buttons, the online fetch, the offline
 * fallback to the text stored under "exit_json", and reloading on a connectivity broadcast.
 * Offline tests clear the shadow connectivity manager's active network, which makes
 * AppConfig.isOnline return false.
 */
package melsario.aadharcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsserver.AdsServer;
import melsario.aadharcard.parser.AdItem;
import melsario.aadharcard.parser.AppConfig;
import melsario.aadharcard.parser.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /**
     * Two well-formed entries in the shape AdLoader.parse expects, used as the stored copy in the
     * offline tests.
     */
    private static final String STORED = "{\"data\":[{\"name\":\"Stored One\",\"url\":\"https://example.com/one\"},"
            + "{\"name\":\"Stored Two\",\"url\":\"https://example.com/two\"}]}";
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startAdsServer() throws Exception {
        // cachedAds and strURLExitHalf are static, so each test resets them to keep results from
        // leaking between tests.
        AppConfig.cachedAds = new ArrayList<>();
        // Port 0 lets the system pick a free port, and the URL is then built from the port
        // actually bound.
        server = AdsServer.start(Paths.get("stubs/adsserver/exit.json"), 0);
        AppConfig.strURLExitHalf = "http://localhost:" + server.getAddress().getPort() + "/exit.json";
    }

    @After
    public void stopAdsServer() {
        server.stop(0);
    }

    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static GridView grid(ExitActivity activity) {
        return activity.findViewById(R.id.gvAppList);
    }

    @Test
    public void buttonsLeaveAndBackStays() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The back key is expected not to close the screen; only btnYes and btnNo do.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // btnNo is expected to restart from SplashActivity and finish the exit screen.
        activity.findViewById(R.id.btnNo).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineTheServersAppsFillTheGridAndAreStored() throws Exception {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The fetch runs on its own thread, so the test sleeps 20 ms and drains the main looper up
        // to 250 times, about 5 seconds, until the posted result sets an adapter.
        for (int i = 0; i < 250 && grid(activity).getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid(activity).getAdapter().getCount());
        assertEquals("Sample Notes", ((AdItem) grid(activity).getAdapter().getItem(0)).getName());
        // The fetched text is expected to be stored whole, including entries beyond the one
        // checked above.
        assertTrue(AppPreferences.getInstance(app).get("exit_json").contains("Sample Weather"));
    }

    @Test
    public void offlineTheStoredAppsFillTheGridAndATapOpensOne() {
        goOffline();
        AppPreferences.getInstance(app).set("exit_json", STORED);
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView grid = grid(activity);
        assertEquals(2, grid.getAdapter().getCount());

        // A null convertView makes the adapter inflate a new cell, and clicking it starts the
        // intent for entry 1, the second stored app.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/two", open.getDataString());
    }

    @Test
    public void offlineMalformedStoredJsonLeavesTheGridEmpty() {
        goOffline();
        AppPreferences.getInstance(app).set("exit_json", "{\"data\":[{\"name\":");
        // Truncated JSON fails to parse, and the screen is expected to set no adapter at all
        // rather than an empty one.
        assertNull(grid(Robolectric.buildActivity(ExitActivity.class).setup().get()).getAdapter());
    }

    @Test
    public void connectivityChangeReloadsTheAds() {
        goOffline();
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertNull(grid(activity).getAdapter());

        // Stored only after the screen was created, so a filled grid proves that the broadcast
        // triggered a fresh load.
        AppPreferences.getInstance(app).set("exit_json", STORED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so the looper is drained before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid(activity).getAdapter().getCount());
    }
}
