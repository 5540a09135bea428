package common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.obvotix.midou.base.BaseApplication;
import com.obvotix.midou.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in creation order (through the lifecycle callbacks the Application
 * registers) and navigates on them.
 */
public class ActivityNavigator {

    /**
     * Oldest first. This list is only filled if the Application registered the callbacks before
     * the first activity was created.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * The callbacks arrive on the main thread. The list is not synchronized, so the static methods
     * belong there too.
     */
    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // finish() alone does not remove an activity. It stays in the list until it is
            // destroyed.
            activities.remove(activity);
        }
    };

    public static Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return callbacks;
    }

    /**
     * Closes the screen.
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * After login: closes every open screen but MainActivity, so Back leaves the app from there.
     */
    public static void openMain(Activity activity) {
        // Iterates over a copy so a destroy during the loop cannot change the list being walked.
        // MainActivity is not started here; if none is open, every screen closes.
        for (Activity a : new ArrayList<>(activities)) {
            if (!(a instanceof MainActivity)) {
                a.finish();
            }
        }
        // The caller is also finished when it is missing from the list.
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
    }

    /**
     * Starts the screen from the topmost open activity, or from the application as a new task when
     * none is open.
     */
    public static void start(Class<? extends Activity> cls) {
        // FLAG_ACTIVITY_NEW_TASK is required when starting from the application context instead of
        // an activity.
        if (activities.isEmpty()) {
            Intent intent = new Intent(BaseApplication.getInstance(), cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getInstance().startActivity(intent);
        } else {
            // The last activity created that is not yet destroyed, which may be one that is
            // already finishing.
            Activity top = activities.get(activities.size() - 1);
            top.startActivity(new Intent(top, cls));
        }
    }
}
