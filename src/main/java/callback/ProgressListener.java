package callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Hears a download state together with its error (may be null) and an int value.
 */
public interface ProgressListener {
    /**
     * The error argument can be null, so implementations must check it before use.
     */
    void s(DownloadInfo downloadInfo, BaseException baseException, int value);
}
