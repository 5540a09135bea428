package callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * A task listener that also hears the status event a(info), which the remote side sends as i0.
 */
public interface DownloadStatusListener extends TaskListenerBase {
    /**
     * Implementers must also implement all eleven TaskListenerBase events.
     */
    void a(DownloadInfo downloadInfo);
}
