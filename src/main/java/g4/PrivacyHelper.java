package g4;

import android.content.Context;

/**
 * Whether the user agreed to the user agreement and privacy policy; kept across launches.
 */
public class PrivacyHelper {

    private static final String PREFS_NAME = "privacy";
    private static final String KEY_AGREED = "agreed";

    public static boolean isAgreed(Context context) {
        // False until setAgreed(true) has run, so a fresh install counts as not agreed.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        // apply() writes to disk later, but isAgreed sees the new value at once.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply();
    }
}
