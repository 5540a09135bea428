// Stand-in for Umeng's analytics SDK (com.umeng.umsdk:analytics), which needs the common SDK that cannot run under
// Robolectric: an analytics service is not rebuilt here. It takes the page collection mode and does nothing with it.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
