package callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Three yes/no checks on a download.
 */
public interface InfoChecker {
    /**
     * RemoteInfoChecker mirrors these three methods, adding RemoteException to each.
     */
    boolean a(DownloadInfo downloadInfo);

    boolean b(DownloadInfo downloadInfo);

    boolean l(DownloadInfo downloadInfo);
}
