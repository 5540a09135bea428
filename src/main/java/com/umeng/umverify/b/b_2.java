package com.umeng.umverify.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread the log upload passes run on, one after another.
 */
public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    /**
     * One thread, so passes run in submission order and never overlap. If a pass throws, a new
     * thread takes the next one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private b_2() {
    }

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(Runnable runnable) {
        executor.execute(runnable);
    }
}
