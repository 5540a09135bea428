package callback;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Remote form of ProgressListener.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface DownloadErrorListener {
    void s(DownloadInfo downloadInfo, BaseException baseException, int value) throws RemoteException;

    /**
     * Stub declares nothing, so every subclass implements s. It matches ProgressListener.s plus
     * RemoteException.
     */
    abstract class Stub implements DownloadErrorListener {
    }
}
