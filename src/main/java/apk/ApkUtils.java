package apk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import downloader.AppEnv;
import downloader.TaskDbManager;

/**
 * APK helpers for finished downloads.
 */
public final class ApkUtils {
    /**
     * Static helpers only; no instances.
     */
    private ApkUtils() {
    }

    /**
     * A path inside the app's private data directory is restricted: the system installer cannot
     * read a file there.
     */
    public static boolean isRestrictedPath(String path) {
        // A plain prefix check on the path. A null or empty path is never restricted.
        String dataDir = AppEnv.getAppContext().getApplicationInfo().dataDir;
        return !TextUtils.isEmpty(path) && path.startsWith(dataDir);
    }

    /**
     * Hands the downloaded file of the task with this id to the system installer. Returns 1 when
     * the installer was started, 0 when there is no such task or file.
     *
     * @param fromNotification whether the user started it from the notification; the installer
     *                         is opened the same way either way
     */
    public static int startInstall(Context context, int id, boolean fromNotification) {
        DownloadInfo downloadInfo = TaskDbManager.getInstance(context).getDownloadInfo(id);
        // An unknown id or a missing file returns 0 and starts nothing.
        if (downloadInfo == null) {
            return 0;
        }
        File file = new File(downloadInfo.getOutputDirectory(), downloadInfo.getOutputFileName());
        if (!file.exists()) {
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer reads the file through the manifest's FileProvider (res/xml/file_paths).
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // NEW_TASK allows a non-Activity context. The read grant lets the installer open the
        // content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        return 1;
    }

    /** The package info read from the APK file, or null when it is no APK. */
    public static PackageInfo getPackageInfo(DownloadInfo downloadInfo, File file) {
        // Flags 0 fills only the basic fields, such as the package name and version.
        return AppEnv.getAppContext().getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
    }
}
