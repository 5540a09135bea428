// Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly:crashreport), which would report to Tencent's servers:
// a remote crash-reporting service is not rebuilt here. It only records the app id it is started with.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String appId;

    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }
}
