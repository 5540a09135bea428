/*
 * Runs AutoInstaller.install on a downloaded file under Robolectric and checks what it starts and
 * whom it notifies. setUp points AppEnv at the test application and registers an install-status
 * listener. download writes the embedded APK to external storage, builds a DownloadInfo with the
 * given MIME type and package "own.pkg", and stores a task whose install listener also records
 * what it hears. Both listeners append to one list and count down one latch, so each test waits
 * for both reports and then compares them in order, each tagged with the thread it came on.
 */
package app.download.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import callback.TaskInstallListener;
import downloader.AppEnv;
import downloader.TaskDbManager;

@RunWith(RobolectricTestRunner.class)
public class AutoInstallerTest {
    /** An APK made by aapt that holds only a manifest for package com.example.tiny. */
    private static final String TINY_APK = "UEsDBBQAAgAIAAAAIQCDxZeWTAEAAAADAAATAAAAQW5kcm9pZE1hbmlmZXN0LnhtbJWSvU7DMBSFj9vSlhakInXg9wUYEmCDCcGOkJAYkar+0Ig2RElAsDHyBEydeS4GnoEVPrsutEWVwNaJne8eX18nLqoqFSWjbakgreqnnU/NN9ExukfP6A29ow+0a6QrlKIX9IrqOLtKlSnSrWKd8uxApDW1mQ+VEBlALuA3upxxSxt/cE1yxmrhtLkrzGJYSiRipDb1ldMTHSmkZ+Tt4x3izBTM+QO/awhP2C8k0sUX/sort1sCb+Nr6drtvw4Z8JarhzMl04nu3Ak6C2r/z5qz73NWXf0xvOfqy2ENX3sAeXDOxH25gGiE9xFPWfvag4xlf/iBDt1ZnkxVTcatgjHpkjEZkmlQnb0b0ieNa6KSXQUfTXHblpk36WX/bUp+tDFuWMN4ZqbYziSf7H2Ru4l1H7d5ap7VPKswroyZW+vzzKwtztU8qc0sOMsXUEsBAhcDFAACAAgAAAAhAIPFl5ZMAQAAAAMAABMAAAAAAAAAAAAgALaBAAAAAEFuZHJvaWRNYW5pZmVzdC54bWxQSwUGAAAAAAEAAQBBAAAAfQEAAAAA";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The list is synchronized because the listeners report off the main thread while the test
     * thread reads it.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The latch has two counts, one for each listener, so await returns true only after both have
     * reported.
     */
    private final CountDownLatch latch = new CountDownLatch(2);

    @Before
    public void setUp() {
        AppEnv.setAppContext(app);
        com.ss.android.socialbase.appdownloader.a_2.F().setInstallStatusListener((id, status, pkg, downloadStatus, extra) -> {
            heard.add("status " + status + " " + pkg + " " + downloadStatus + thread());
            latch.countDown();
        });
    }

    private DownloadInfo download(int id, String mime) throws Exception {
        // The file name is the id followed by ".apk", which is why the first test expects a
        // provider URI ending in download/11.apk.
        File file = new File(Environment.getExternalStorageDirectory(), id + ".apk");
        Files.write(file.toPath(), Base64.getDecoder().decode(TINY_APK));
        DownloadInfo info = new DownloadInfo(id, file.getParent(), file.getName());
        info.setMimeType(mime);
        info.setPackageName("own.pkg");
        TaskDbManager.getInstance(app).putTask(new com.ss.android.socialbase.downloader.model.a_2(info).p0(new TaskInstallListener() {
            public void C(int value, DownloadInfo downloadInfo, String pkg, String extra) {
                heard.add("task " + value + " " + pkg + thread());
                latch.countDown();
            }
            public String a() { return null; }
            public boolean a(boolean flag) { return false; }
        }));
        return info;
    }

    private static String thread() {
        return Looper.getMainLooper().isCurrentThread() ? "@main" : "@other";
    }

    @Test
    public void apkIsHandedToInstallerAndListenersHearItsPackage() throws Exception {
        AutoInstaller.install(download(11, APK_MIME));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(APK_MIME, started.getType());
        // The APK is offered through a content URI with read permission granted, not through a
        // file path.
        assertEquals(Uri.parse("content://com.obvotix.midou.fileprovider/download/11.apk"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // The reported package is the one read from the APK itself, not the "own.pkg" set on the
        // DownloadInfo.
        assertEquals(Arrays.asList("status 1 com.example.tiny -3@other", "task 1 com.example.tiny@other"), heard);
    }

    @Test
    public void notAnApkIsNotInstalledAndListenersHearTheInfosPackage() throws Exception {
        AutoInstaller.install(download(12, "text/plain"));
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // With a MIME type that is not an APK, no activity is started, and both listeners report
        // the package stored on the DownloadInfo instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("status 1 own.pkg -3@other", "task 1 own.pkg@other"), heard);
    }
}
