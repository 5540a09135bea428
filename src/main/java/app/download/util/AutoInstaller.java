/*
 * Decides whether a finished download is installed at once, then reports the package to any
 * registered install listeners. installDownloadedApk picks an install result code on the calling
 * thread, and a background task reads the downloaded file and passes the package name on. install
 * is the only public entry.
 */
package app.download.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import apk.ApkUtils;
import downloader.AppEnv;
import downloader.TaskDbManager;
import downloadsettings.SettingsManager;
import monitor.InstallStatusListener;
import callback.TaskInstallListener;

public class AutoInstaller {
	private static void installDownloadedApk(final DownloadInfo downloadInfo) {
		final Context context = AppEnv.getAppContext();
		int needInstallOpt = 0;
		// needInstallOpt becomes 1 only when the d1/R1 test passes, the path from R() is not
		// restricted, and the type from m0() is the APK MIME type.
		if ((!downloadInfo.d1() || downloadInfo.R1())
				&& !ApkUtils.isRestrictedPath(downloadInfo.R())
				&& !TextUtils.isEmpty(downloadInfo.m0())
				&& downloadInfo.m0().equals("application/vnd.android.package-archive")) {
			needInstallOpt = 1;
		}
		// 满足安装条件或开启了恢复时自动安装时才尝试安装
		final int autoInstallWithoutNotify = needInstallOpt == 1 ? 1 :
				SettingsManager.forDownload(downloadInfo.c0()).optInt("auto_install_when_resume", 0);
		// When installing, needInstallOpt is replaced by what startInstall returns; otherwise it
		// becomes 2, so the 1 set above is not what the listeners see.
		if (autoInstallWithoutNotify == 1) {
			needInstallOpt = ApkUtils.startInstall(context, downloadInfo.c0(), false);
		} else {
			needInstallOpt = 2;
		}
		// Copied to a final local so the Runnable can read it.
		final int finalNeedInstallOpt = needInstallOpt;
		AppEnv.getExecutor().execute(new Runnable() {
			// 在后台线程读取安装包信息并通知监听器
			@Override
			public void run() {
				InstallStatusListener localInstallListener =
						com.ss.android.socialbase.appdownloader.a_2.F().u();
				TaskInstallListener taskInstallListener =
						TaskDbManager.getInstance(context).getInstallListener(downloadInfo.c0());
				// The file is read only if at least one listener exists.
				if (localInstallListener != null || taskInstallListener != null) {
					File file = new File(downloadInfo.F0(), downloadInfo.q0());
					if (file.exists()) {
						try {
							PackageInfo pi = ApkUtils.getPackageInfo(downloadInfo, file);
							if (pi != null) {
								// Example: a code of 2 with v0() non-empty reports v0(); a code of
								// 1 always reports pi.packageName read from the file.
								String realPackageName =
									finalNeedInstallOpt != 1 && !TextUtils.isEmpty(downloadInfo.v0()) ?
										downloadInfo.v0() : pi.packageName;
								if (localInstallListener != null) {
									localInstallListener.onInstallStatus(downloadInfo.c0(), 1,
											realPackageName, -3, downloadInfo.M());
								}
								if (taskInstallListener != null) {
									taskInstallListener.C(1,
											downloadInfo, realPackageName, "");
								}
							}
						} catch (Exception e) {
							// A failure reading the package is only printed, and no listener gets
							// a callback.
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	public static void install(DownloadInfo downloadInfo) {
		installDownloadedApk(downloadInfo);
	}
}
