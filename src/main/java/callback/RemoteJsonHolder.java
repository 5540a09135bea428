package callback;

import android.os.RemoteException;

/**
 * Remote form of JsonConsumer/JsonSource: JSON travels as text.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface RemoteJsonHolder {
    void a(String json) throws RemoteException;

    String a() throws RemoteException;

    /**
     * The int array is b() here, while JsonSource names it a().
     */
    int[] b() throws RemoteException;

    abstract class Stub implements RemoteJsonHolder {
    }
}
