/*
 * Checks the home screen: which card opens ResultActivity with which "selected" index, how often
 * each interstitial shows across card groups, that the native ad shows only when online, and that
 * the back icon leads to the exit screen and finishes.
 */
package melsario.aadharcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads, by reflection, the private shownCount of the ad object held in the named activity
     * field. The ad classes used here increment it on each show and close the ad at once.
     */
    private static int shown(MainActivity activity, String adField) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, adField), "shownCount");
    }

    @Test
    public void cardTapsOpenResultAndShowInterstitialsPerGroup() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three cards from each group, with their "selected" index.
        int[][] groups = {
                {R.id.viewLocateCenter, 0, R.id.viewCheckStatus, 2, R.id.viewRetrieveLostID, 4},
                {R.id.viewUpdateAadhaar, 5, R.id.viewUpdateatCenter, 6, R.id.viewCheckUpdate, 7},
                {R.id.c1, 8, R.id.c3, 10, R.id.c5, 12},
                {R.id.c6, 13, R.id.c7, 14, R.id.c8, 15}};
        // Expected counts, traced: for group g, the Facebook count is g+1 from the group's first
        // tap on, and AdMob reads g on tap 0 and g+1 on taps 1 and 2. For g = 1 that gives
        // Facebook 2, 2, 2 and AdMob 1, 2, 2.
        for (int g = 0; g < groups.length; g++) {
            for (int tap = 0; tap < 3; tap++) {
                activity.findViewById(groups[g][2 * tap]).performClick();
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(groups[g][2 * tap + 1], intent.getIntExtra("selected", -1));
                // Facebook on a group's first tap, AdMob on its second, none on its third.
                assertEquals(g + 1, shown(activity, "fbInterstitial"));
                assertEquals(tap == 0 ? g : g + 1, shown(activity, "adMobInterstitial"));
            }
        }
    }

    @Test
    public void nativeAdShowsOnlyOnline() {
        // Robolectric starts with an active, connected network, so this screen counts as online.
        MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.native_ad_container).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a newly built activity is expected to hide the ad container
        // entirely.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void backIconOpensExitScreenAndFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ivBack).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
