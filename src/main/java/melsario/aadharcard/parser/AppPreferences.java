package melsario.aadharcard.parser;

import android.content.Context;

/**
 * Stored texts of the app, such as the last ads list under "exit_json". One instance for the
 * application.
 */
public class AppPreferences {

    private static AppPreferences instance;
    private final Context appContext;

    private AppPreferences(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized AppPreferences getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new AppPreferences(appContext);
        }
        return instance;
    }

    /** The stored text, or "" when there is none. */
    public String get(String key) {
        return AppConfig.preferences(appContext).getString(key, "");
    }

    public void set(String key, String value) {
        AppConfig.preferences(appContext).edit().putString(key, value).apply();
    }
}
