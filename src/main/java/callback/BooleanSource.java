package callback;

import android.os.RemoteException;

/**
 * Remote form of BooleanProvider.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface BooleanSource {
    boolean a() throws RemoteException;

    /**
     * Abstract with no members, so subclasses implement a() themselves.
     */
    abstract class Stub implements BooleanSource {
    }
}
