package com.obvotix.midou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import common.PrefsHelper;

/**
 * The start command (README): runs the app under Robolectric the way the phone starts it, against the backend
 * stand-in on this machine, and prints what each screen shows. Its name keeps it out of the test run:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        // Set before the launch activity is built, because the app takes its server url from this
        // property.
        System.setProperty("server.url", backend.url());
        try {
            Context app = RuntimeEnvironment.getApplication();
            // Starts whatever activity the manifest marks as the launcher, not a fixed class.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            print("Splash " + splash.getClass().getSimpleName(), Screens.shown(splash));
            // The label must equal the shown text exactly, or the tap fails.
            Screens.tap(splash, "同意并继续");
            // Moves the looper clock by 3 s. Delayed posts on the splash run only as this clock
            // moves.
            Screens.idleFor(3000);
            // The token is stored when the device reply arrives on a network thread, so await
            // keeps running the looper until then.
            Screens.await(() -> !PrefsHelper.getInstance().getString("token", "").isEmpty());
            // Two countdown steps, printed one second of looper time apart.
            for (int i = 0; i < 2; i++) {
                Screens.idleFor(1000);
                print("Splash countdown", Screens.shown(splash));
            }
            Screens.idleFor(1000);
            Activity next = Screens.next(splash);
            print(next.getClass().getSimpleName(), Screens.shown(next));
        } finally {
            // The backend is stopped even when a step above fails.
            backend.stop();
        }
    }

    private static void print(String title, String shows) {
        System.out.println("===== " + title + " =====");
        System.out.print(shows);
    }
}
