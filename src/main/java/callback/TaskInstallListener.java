package callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Hears the task's install/notification events: C(event, info, text, extra); a() names the
 * process that shows them; a(flag) answers whether the event is intercepted.
 */
public interface TaskInstallListener {
    void C(int value, DownloadInfo downloadInfo, String text, String extra);

    /**
     * a() and a(boolean) overload one name. RemoteDecider mirrors all three methods.
     */
    String a();

    boolean a(boolean flag);
}
