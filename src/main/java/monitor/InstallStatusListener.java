package monitor;

/**
 * Hears the install status of a finished download: its id, the status (1 = handed to the
 * installer), the package name, the download status (-3 = finished) and the download's extra text.
 */
public interface InstallStatusListener {
    /**
     * Both statuses arrive as plain ints, so values other than the named ones need handling.
     */
    void onInstallStatus(int id, int status, String packageName, int downloadStatus, String extra);
}
