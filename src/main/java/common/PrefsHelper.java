package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store (SharedPreferences) for the token, the login data and server flags.
 * init must run once, in Application.onCreate, before getInstance is used.
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "app_prefs";
    /**
     * Null until init runs. Calling init again replaces the instance.
     */
    private static PrefsHelper instance;

    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept so no activity is held.
        instance = new PrefsHelper(context.getApplicationContext());
    }

    public static PrefsHelper getInstance() {
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply saves on disk later, but getString sees the new value at once. A null value
        // removes the key.
        prefs.edit().putString(key, value).apply();
    }
}
