package util;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application and the BaseActivity screens that are alive (they register in onCreate
 * and unregister in onDestroy).
 */
public class AppHelper {

    private static final AppHelper instance = new AppHelper();

    private Application application;
    private final List<Activity> activities = new ArrayList<>();

    public static AppHelper getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void register(Activity activity) {
        // Duplicates are not checked; an activity registered twice is removed only once per
        // unregister.
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered screen (used when the app exits).
     */
    public void finishAll() {
        // A copy is iterated, in case finishing leads to unregister changing the list during the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared here as well, because onDestroy and its unregister run later.
        activities.clear();
    }
}
