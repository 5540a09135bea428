package g4;

import android.content.Context;

/**
 * The stored user record ("" after the account is cancelled).
 */
public class UserUtils {

    private static final String PREFS_NAME = "user";
    private static final String KEY_USER_INFO = "user_info";

    public static void setUserInfo(Context context, String userInfo) {
        // Written with apply(), so this returns before the value reaches disk.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_USER_INFO, userInfo).apply();
    }
}
