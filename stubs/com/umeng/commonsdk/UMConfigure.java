// Stand-in for Umeng's common SDK (com.umeng.umsdk:common), whose classes fail bytecode verification under
// Robolectric: an analytics service is not rebuilt here. It takes the settings the app gives it and does nothing with
// them.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String key, String channel) {
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
