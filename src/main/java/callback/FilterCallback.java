package callback;

import android.os.RemoteException;

/**
 * Remote form of InfoFilter.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface FilterCallback {
    /**
     * Takes the remote ListCallback where InfoFilter takes a ListResultCallback.
     */
    boolean f0(ListCallback listCallback) throws RemoteException;

    abstract class Stub implements FilterCallback {
    }
}
