package helper;

import android.util.Log;

/**
 * Debug log lines of the app under one tag.
 */
public class LogUtils {

    private static final String TAG = "midou";

    public static void logInfo(String msg) {
        // Info level, so the line is logged in release builds too.
        Log.i(TAG, msg);
    }
}
