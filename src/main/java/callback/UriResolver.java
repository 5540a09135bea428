package callback;

import android.net.Uri;

/**
 * Gives the Uri for a file named by two strings.
 */
public interface UriResolver {
    /**
     * UriProvider carries the same call, adding RemoteException.
     */
    Uri a(String first, String second);
}
