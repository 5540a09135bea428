package u4;

import android.os.Process;

import util.AppHelper;

/**
 * Quits the app: closes every screen, then ends the process.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public void exitApp() {
        AppHelper.getInstance().finishAll();
        // finish() only asks screens to close. killProcess then ends the app at once, without
        // waiting for their onDestroy.
        Process.killProcess(Process.myPid());
    }
}
