package melsario.aadharcard.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * App-wide settings: the ads list's address, the in-memory ads, the rate prompt's flag and the
 * stored values in the app's shared preferences.
 */
public class AppConfig {

    /** The ads list. The real ads server can't be had: this is the stand-in, stubs/adsserver. */
    public static String strURLExitHalf = "http://localhost:8080/exit.json";
    public static ArrayList<AdItem> cachedAds = new ArrayList<>();
    public static boolean rateDialogEnabled = true;

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Same rule as MainActivity.isNetworkAvailable: a connecting network counts. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Reads 1 when nothing is stored: the rate prompt is scheduled on a read of 1, and only its own
     * buttons write 1.
     */
    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 1);
    }

    public static void setInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
