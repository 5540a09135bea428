package callback;

import android.os.RemoteException;

/**
 * Remote form of provider.SizeProvider.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface LongIntMapper {
    int a(long value) throws RemoteException;

    /**
     * Empty abstract base; subclasses implement the long-to-int method.
     */
    abstract class Stub implements LongIntMapper {
    }
}
