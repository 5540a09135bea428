package callback;

import android.os.RemoteException;

/**
 * Remote form of ProgressNotifier.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface ProgressCallback {
    /**
     * Same shape as ProgressNotifier's method, but able to throw RemoteException.
     */
    void a() throws RemoteException;

    abstract class Stub implements ProgressCallback {
    }
}
