package callback;

import android.os.RemoteException;

/**
 * Remote form of provider.RangeProvider.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface LongProvider {
    long a(int first, int second) throws RemoteException;

    /**
     * Empty abstract base; subclasses implement the two-int method themselves.
     */
    abstract class Stub implements LongProvider {
    }
}
