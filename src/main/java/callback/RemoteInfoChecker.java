package callback;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Remote form of InfoChecker.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface RemoteInfoChecker {
    boolean a(DownloadInfo downloadInfo) throws RemoteException;

    boolean b(DownloadInfo downloadInfo) throws RemoteException;

    boolean l(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Declares nothing, so each subclass implements all three checks. Each check may throw
     * RemoteException.
     */
    abstract class Stub implements RemoteInfoChecker {
    }
}
