package callback;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Remote form of TaskListenerBase/DownloadStatusListener: a() is the key of the local
 * listener, i0 is DownloadStatusListener.a, and the other events map as DownloadAidlAdapter lists.
 *
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface RemoteTaskListener {
    int a() throws RemoteException;

    void i0(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * L, X and Q carry an error, like the three error events of TaskListenerBase (c, h and a).
     */
    void L(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    void X(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    void Q(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    void O(DownloadInfo downloadInfo) throws RemoteException;

    void P(DownloadInfo downloadInfo) throws RemoteException;

    void Z(DownloadInfo downloadInfo) throws RemoteException;

    void l(DownloadInfo downloadInfo) throws RemoteException;

    void U(DownloadInfo downloadInfo) throws RemoteException;

    void K(DownloadInfo downloadInfo) throws RemoteException;

    void a(DownloadInfo downloadInfo) throws RemoteException;

    void b(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Empty abstract base, so a subclass implements all thirteen methods itself.
     */
    abstract class Stub implements RemoteTaskListener {
    }
}
