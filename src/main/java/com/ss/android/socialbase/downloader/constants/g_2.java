package com.ss.android.socialbase.downloader.constants;

/**
 * Listener type: which thread a task's listener is called on. Only SUB listeners stay on the
 * calling thread; MAIN and NOTIFICATION ones run on the main thread.
 */
public enum g_2 {
    /**
     * The task model makes one listener map per constant, so new constants get one too.
     */
    MAIN,
    SUB,
    NOTIFICATION
}
