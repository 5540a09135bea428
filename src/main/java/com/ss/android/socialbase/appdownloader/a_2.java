package com.ss.android.socialbase.appdownloader;

import monitor.InstallStatusListener;

/**
 * The app downloader; holds the install-status listener the installer reports to.
 */
public class a_2 {
    /**
     * Single process-wide instance, reached through F().
     */
    private static final a_2 INSTANCE = new a_2();

    /**
     * volatile so a listener set on one thread is seen by the installer's thread. It is null until
     * set.
     */
    private volatile InstallStatusListener installStatusListener;

    private a_2() {
    }

    public static a_2 F() {
        return INSTANCE;
    }

    public void setInstallStatusListener(InstallStatusListener installStatusListener) {
        this.installStatusListener = installStatusListener;
    }

    /** The install-status listener, or null. */
    public InstallStatusListener u() {
        return installStatusListener;
    }
}
