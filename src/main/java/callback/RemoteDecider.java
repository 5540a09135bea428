package callback;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Remote form of TaskInstallListener.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface RemoteDecider {
    void C(int value, DownloadInfo downloadInfo, String text, String extra) throws RemoteException;

    String a() throws RemoteException;

    /**
     * a() and a(boolean) share a name. Stub subclasses must implement all three methods.
     */
    boolean a(boolean flag) throws RemoteException;

    abstract class Stub implements RemoteDecider {
    }
}
