/*
 * Launches the splash screen without BackendTest, so each test sets server.url itself when it
 * needs one, and @After clears it. The tests cover the privacy dialog, agreeing and disagreeing,
 * the device request that stores a token and uid, the countdown, and moving on to login or, with a
 * stored login_token, to main on skip. Two further cases force a failed request with a closed port
 * and an unparsable reply with a server answering garbage. Agreement persists through
 * PrivacyHelper, which is why a second launch in the same test shows no dialog.
 */
package com.obvotix.midou.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvotix.midou.Screens;
import com.obvotix.yipinsc.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import backend.Backend;
import common.PrefsHelper;
import g4.PrivacyHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void clearServerUrl() {
        // Without this, a later test would inherit the URL of a server that has already been
        // stopped.
        System.clearProperty("server.url");
    }

    @Test
    public void launchShowsPrivacyDialogAndAgreeingStoresIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Proves the launcher intent resolves to the splash screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        String shown = Screens.shown(splash);
        assertTrue(shown, shown.contains("用户协议与隐私协议"));
        assertFalse(PrivacyHelper.isAgreed(splash));
        Screens.tap(splash, "同意并继续");
        assertTrue(PrivacyHelper.isAgreed(splash));
    }

    /** Agreeing: device report after 3 s, token and uid stored, "2s", "1s", then login; a second launch asks nothing. */
    @Test
    public void splashStoresDeviceTokenCountsDownAndOpensLoginThenMainOnSkip() throws Exception {
        Backend backend = Backend.start();
        System.setProperty("server.url", backend.url());
        try {
            Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
            Screens.tap(splash, "同意并继续");
            // location_city is already stored right after agreeing, before any timed step.
            assertEquals("北京市", PrefsHelper.getInstance().getString("location_city", ""));
            // 2900 ms and then 100 ms bracket the 3 s mark: the token is still empty just before
            // it.
            Screens.idleFor(2900);
            assertEquals("", PrefsHelper.getInstance().getString("token", ""));
            Screens.idleFor(100);
            TextView time = splash.findViewById(R.id.tv_time);
            // The countdown only shows after the device reply has been handled.
            Screens.await(() -> time.getVisibility() == View.VISIBLE);
            assertFalse(PrefsHelper.getInstance().getString("token", "").isEmpty());
            assertEquals("1", PrefsHelper.getInstance().getString("uid", ""));
            Screens.idleFor(1000);
            assertEquals("2s", time.getText().toString());
            Screens.idleFor(1000);
            assertEquals("1s", time.getText().toString());
            // At "1s" nothing has started yet; one more second opens login.
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
            Screens.idleFor(1000);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());

            // Second launch, logged in: no dialog; skip opens the main screen at once.
            PrefsHelper.getInstance().putString("login_token", "t");
            Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertFalse(Screens.shown(again).contains("同意并继续"));
            Screens.idleFor(3000);
            TextView againTime = again.findViewById(R.id.tv_time);
            Screens.await(() -> againTime.getVisibility() == View.VISIBLE);
            Thread.sleep(1000); // the skip button's click guard runs on the wall clock, shared by all screens
            Screens.tap(again, "跳过");
            assertEquals(MainActivity.class.getName(),
                    shadowOf(again).getNextStartedActivity().getComponent().getClassName());
            assertTrue(again.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void disagreeingQuitsTheApp() {
        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.tap(splash, "不同意");
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyHelper.isAgreed(splash));
    }

    /** No server answering: "请求失败"; a server answering something that is no reply: "解析出错". */
    @Test
    public void failedRequestAndUnparsableReplyShowToasts() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("server.url", "http://127.0.0.1:" + closedPort);
        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.tap(splash, "同意并继续");
        Screens.idleFor(3000);
        Screens.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        Screens.idleFor(3000); // the splash moves on without a token
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // This server answers requests with a body that is no reply, which gives the parse-error
        // path.
        HttpServer garbage = MainActivityTest.garbage();
        try {
            System.setProperty("server.url", "http://127.0.0.1:" + garbage.getAddress().getPort());
            // Agreement was stored by the first launch, so this splash sends its request without a
            // tap.
            Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
            Screens.idleFor(3000);
            Screens.await(() -> "解析出错".equals(ShadowToast.getTextOfLatestToast()));
            // After a parse error the countdown is never shown.
            assertEquals(View.GONE, again.findViewById(R.id.tv_time).getVisibility());
        } finally {
            garbage.stop(0);
        }
    }
}
