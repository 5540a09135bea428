package callback;

import android.os.RemoteException;

/**
 * Remote form of RangeCallback.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface RangeProgressListener {
    /**
     * Same parameters as RangeCallback.a, with the notifier in its remote ProgressCallback form.
     */
    boolean S(long first, long second, ProgressCallback progressCallback) throws RemoteException;

    abstract class Stub implements RangeProgressListener {
    }
}
