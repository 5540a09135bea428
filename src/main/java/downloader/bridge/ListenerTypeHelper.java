package downloader.bridge;

import com.ss.android.socialbase.downloader.constants.g_2;

/**
 * Listener types cross the remote interfaces as ordinals; this turns one back into its g_2.
 */
class ListenerTypeHelper {
    static g_2 D0(int ordinal) {
        // An ordinal outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
        return g_2.values()[ordinal];
    }
}
