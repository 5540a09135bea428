package com.umeng.umverify.utils;

import android.util.Log;

/**
 * Logger of the U-Verify pieces: a() debug, b() error.
 */
public final class f_2 {
    /**
     * All messages share this tag, so logcat can filter on it.
     */
    private static final String TAG = "UMVerify";

    private f_2() {
    }

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static void b(String message) {
        Log.e(TAG, message);
    }
}
