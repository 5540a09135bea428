package callback;

import android.os.RemoteException;

/**
 * Remote form of IntPairCallback.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface IntPairListener {
    void a(int first, int second) throws RemoteException;

    /**
     * Empty abstract base; every subclass supplies the method itself.
     */
    abstract class Stub implements IntPairListener {
    }
}
