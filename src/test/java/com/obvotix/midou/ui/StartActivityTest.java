package com.obvotix.midou.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvotix.midou.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import g4.PrivacyHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launchShowsPrivacyDialogAndAgreeingStoresIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        String shown = Screens.shown(splash);
        assertTrue(shown, shown.contains("用户协议与隐私协议"));
        assertFalse(PrivacyHelper.isAgreed(splash));
        Screens.tap(splash, "同意并继续");
        assertTrue(PrivacyHelper.isAgreed(splash));
    }
}
