package callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Download events of one task. Each event carries the download info; c, h and a(info, error)
 * also carry the error that caused them.
 */
public interface TaskListenerBase {
    void b(DownloadInfo downloadInfo);

    void c(DownloadInfo downloadInfo, BaseException baseException);

    void d(DownloadInfo downloadInfo);

    void e(DownloadInfo downloadInfo);

    void f(DownloadInfo downloadInfo);

    void g(DownloadInfo downloadInfo);

    void h(DownloadInfo downloadInfo, BaseException baseException);

    void i(DownloadInfo downloadInfo);

    void j(DownloadInfo downloadInfo);

    void k(DownloadInfo downloadInfo);

    /**
     * This a carries an error. DownloadStatusListener adds the overload a(info), without one, so
     * implementers of that interface provide both.
     */
    void a(DownloadInfo downloadInfo, BaseException baseException);
}
