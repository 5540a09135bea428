// Stand-in for Umeng's analytics SDK (com.umeng.umsdk:analytics), which needs the common SDK that cannot run under
// Robolectric: an analytics service is not rebuilt here. It only records the page collection mode.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
