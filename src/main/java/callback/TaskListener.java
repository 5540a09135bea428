package callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * A handler the task keeps in a list: b(info) says whether it wants the download, a(info) handles
 * it and may fail with a BaseException.
 */
public interface TaskListener {
    /**
     * a may throw BaseException, so callers of a must catch or pass it on.
     */
    void a(DownloadInfo downloadInfo) throws BaseException;

    boolean b(DownloadInfo downloadInfo);
}
