/*
 * Finds this pid among the running processes the ActivityManager reports and compares that entry's
 * process name with the package name. It returns false when the pid is not listed or the list is
 * null.
 */
package process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Tells the app's main process (named like the package) from its other processes.
 */
public class ProcessUtils {

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }
}
