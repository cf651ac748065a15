/*
 * Shows the exit screen: a grid of promoted apps, a yes button that closes the screen, a no button
 * that returns to the splash screen, and a rate prompt every few openings. Ads come from AdLoader,
 * which reports back through onAdsLoaded. A non-empty result is kept in AppConfig.cachedAds for
 * later openings in the same process, and when offline the grid is filled from the JSON stored
 * under "exit_json". The "dialog_count" and "isRated" values stored through AppConfig decide
 * whether onCreate schedules the rate dialog, and the dialog's buttons rewrite both to set the
 * next cycle.
 */
package melsario.aadharcard;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melsario.aadharcard.parser.AdItem;
import melsario.aadharcard.parser.AdLoader;
import melsario.aadharcard.parser.AppConfig;
import melsario.aadharcard.parser.AppPreferences;
import melsario.aadharcard.parser.NetworkChangeReceiver;

public class ExitActivity extends AppCompatActivity implements AdLoader.AdListListener {

    private TextView yesButton;
    private TextView noButton;
    /**
     * Position in the rate-prompt cycle, read from "dialog_count". The prompt is scheduled only
     * when it is 1, and while "isRated" is true each opening moves it through 1 to 5 and back to
     * 1.
     */
    int dialogCount;
    GridView adGrid;
    private AppPreferences prefs;
    ArrayList<AdItem> adItems;
    AdLoader adLoader;
    BroadcastReceiver networkReceiver;
    private static final String TAG = "logl";

    /**
     * The back key is ignored, so the screen is left only through the yes or no buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // The loader and prefs are created before loadAds, which needs the loader and, when
        // offline, reads the cached JSON through prefs.
        adLoader = new AdLoader();
        prefs = AppPreferences.getInstance(this);
        bindViews();
        loadAds();
        dialogCount = AppConfig.getInt(this, "dialog_count");
        Log.d(TAG, "onCreate: pref" + dialogCount);
        if (dialogCount == 1) {
            Log.d(TAG, "onCreate: pref");
            // Posted 3000 ms later rather than shown at once, so the exit layout and ads appear
            // first. Skipped if "yes" or "no" has already finished this screen.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isFinishing()) {
                        showRateDialog();
                    }
                }
            }, 3000);
        }
        // Advances the cycle only for users who tapped rate. For example, a stored 5 becomes 6,
        // wraps to 1 and is saved, so the next opening shows the prompt. A stored 1 is saved as 2,
        // and the dialog scheduled above then sees the field already at 2, so tapping rate there
        // saves 3. When isRated is false, the count stays where it is.
        if (AppConfig.getBoolean(this, "isRated")) {
            dialogCount++;
            if (dialogCount == 6) {
                dialogCount = 1;
            }
            AppConfig.setInt(this, "dialog_count", dialogCount);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, which stores a new receiver each time; that
        // receiver is the one removed here.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void bindViews() {
        adItems = new ArrayList<AdItem>();
        adGrid = (GridView) findViewById(R.id.gvAppList);
        noButton = (TextView) findViewById(R.id.btnNo);
        yesButton = (TextView) findViewById(R.id.btnYes);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExitActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
                // Called after finish so the enter_transition animation applies to the splash
                // screen opening, with no exit animation for this one.
                overridePendingTransition(R.anim.enter_transition, 0);
            }
        });
    }

    private void loadCachedAds() {
        //load cached
        ArrayList<AdItem> items;
        // A missing or empty value leaves the grid untouched. The value must be an object whose
        // "data" array holds the ads, and an empty array also shows nothing.
        String cached = prefs.get("exit_json");
        if (!TextUtils.isEmpty(cached)) {
            try {
                JSONObject respObject = new JSONObject(cached);
                JSONArray respArray = respObject.getJSONArray("data");
                if (respArray.length() != 0) {
                    //parse the ads
                    items = adLoader.parse(respArray);

                    //show on grid as cached
                    showAdGrid(items);

                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the grid keeps whatever it showed before.
                e.printStackTrace();
            }
        }
    }

    /**
     * Results come back through onAdsLoaded or onAdsLoadFailed, because this activity is passed as
     * the listener.
     */
    private void requestAds() {
        //request the ads from the exit URL
        adLoader.load(this, AppConfig.strURLExitHalf);
    }

    @Override
    public void onAdsLoaded(ArrayList<AdItem> items) {
        // Null or empty results are skipped, so a blank fetch never clears a grid already filled
        // from cache. A non-empty list is also kept in AppConfig.cachedAds, which loadAds shows
        // directly on a later opening.
        if (items != null && items.size() > 0) {
            AppConfig.cachedAds = items;
            showAdGrid(items);

        }
    }

    @Override
    public void onAdsLoadFailed(ArrayList<AdItem> items) {

    }

    private void showAdGrid(ArrayList<AdItem> items) {
        // Cleared first so that repeated calls replace the contents rather than append. With 3
        // cached items followed by 4 loaded ones, the grid ends with 4.
        adItems.clear();
        for (int i = 0; i < items.size(); i++) {
            adItems.add(items.get(i));
            Log.d("size", "setRecyclerView: " + adItems.size());
        }

        final AdGridAdapter adapter = new AdGridAdapter(ExitActivity.this, adItems);
        // Posts the adapter swap to the UI thread, whichever thread calls this method.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adGrid.setAdapter(adapter);
            }
        });

        adGrid.setVisibility(View.VISIBLE);
    }

    public void showRateDialog() {

        // Full-screen translucent dialog. Both size factors are 1.0, so a 1080 x 1920 display
        // gives a 1080 x 1920 window.
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        double width = 1.0;
        double height = 1.0;
        int screenWidth = (int) (metrics.widthPixels * width);
        int screenHeight = (int) (metrics.heightPixels * height);

        // Not cancelable, so back and outside touches do nothing; only the three buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialogBackground);

        dialog.getWindow().setLayout(screenWidth, screenHeight);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.rate_dialog);

        TextView btnRate = (TextView) dialog.findViewById(R.id.rate);
        TextView btnLater = (TextView) dialog.findViewById(R.id.remindlater);
        TextView btnNoThanks = (TextView) dialog.findViewById(R.id.nothanks);
        ImageView ivLogo = (ImageView) dialog.findViewById(R.id.img);
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_splash);
        ivLogo.setAnimation(blinkAnimation);
        btnRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rate opens the store listing, advances the count and marks the user as rated,
                // which starts the five-step cycle in onCreate.
                openPlayStore();
                dialogCount++;
                AppConfig.setInt(ExitActivity.this, "dialog_count", dialogCount);
                AppConfig.setBoolean(ExitActivity.this, "isRated", true);
                dialog.dismiss();
            }
        });

        btnLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Later also clears the in-memory rateDialogEnabled flag, so further
                // showRateDialog calls in this process build the dialog without showing it. Like
                // no thanks, it resets the count to 1 with isRated false, so the next onCreate
                // schedules the prompt again and the count stays at 1.
                AppConfig.rateDialogEnabled = false;
                AppConfig.setBoolean(ExitActivity.this, "isRated", false);
                AppConfig.setInt(ExitActivity.this, "dialog_count", 1);
                dialog.cancel();

            }
        });

        btnNoThanks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No thanks resets the same two values as later but leaves rateDialogEnabled on.
                AppConfig.setBoolean(ExitActivity.this, "isRated", false);
                AppConfig.setInt(ExitActivity.this, "dialog_count", 1);

                dialog.cancel();

            }
        });
        if (AppConfig.rateDialogEnabled) {
            dialog.show();
        }
    }

    public void openPlayStore() {
        // Uses a market: URI for this app's own package. If no app can handle it, a toast is shown
        // in place of the store.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToPlay = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToPlay);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void loadAds() {
        // When online, a fresh request is made, and an in-memory list from an earlier successful
        // load is shown at once. When offline, only the stored JSON is used.
        if (AppConfig.isOnline(ExitActivity.this)) {
            requestAds();
            if (AppConfig.cachedAds.size() > 0) {
                showAdGrid(AppConfig.cachedAds);
            } else {
                requestAds();
            }
        } else {
            loadCachedAds();
        }
    }
}
