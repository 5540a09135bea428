package callback;

import android.os.RemoteException;

import java.util.List;

/**
 * Remote form of ListResultCallback.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface ListCallback {
    boolean a() throws RemoteException;

    /**
     * Overloads a() by parameter; every Stub subclass must implement both.
     */
    void a(List<String> list) throws RemoteException;

    abstract class Stub implements ListCallback {
    }
}
