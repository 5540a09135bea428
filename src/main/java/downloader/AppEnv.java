package downloader;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The downloader's environment: the application context and the executor its background work
 * runs on.
 */
public final class AppEnv {
    /**
     * Grows threads as needed and reuses idle ones, so background work never waits for a free
     * thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * volatile so a value set on one thread is seen by the others. It is null until setAppContext
     * runs.
     */
    private static volatile Context appContext;

    private AppEnv() {
    }

    public static void setAppContext(Context context) {
        // The application context is stored so no activity is kept alive.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
