package callback;

import android.os.RemoteException;

import android.net.Uri;

/**
 * Remote form of UriResolver.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface UriProvider {
    Uri a(String first, String second) throws RemoteException;

    abstract class Stub implements UriProvider {
    }
}
