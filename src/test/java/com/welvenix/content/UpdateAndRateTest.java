package com.welvenix.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.vorlonsoft.android.rate.AppRate;
import com.welvenix.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** The update check and rating the app. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndRateTest {

    @After
    public void tearDown() {
        Device.stopServer();
    }

    @Test
    public void everyActivityChecksTheVersionDocumentAndHearsTheAnswer() throws Exception {
        Device.launch();
        // BaseActivity's fixed document address is not reachable here, so the answer that comes
        // back to its listener, once for the splash and once for the dashboard, is the error.
        long answers = ShadowLog.getLogsForTag("BaseActivity").stream().filter(l -> "onError".equals(l.msg)).count();
        assertEquals(2, answers);
    }

    @Test
    public void theRateDialogShowsOnceADayHasPassedSinceTheFirstLaunch() throws Exception {
        // A fresh process: the rater's singleton (kept in a static) does not outlive it.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Device.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A day later (the rater keeps the first launch's date in its preferences).
        RuntimeEnvironment.getApplication().getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("androidrate_install_date", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        Screens.reopen();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rate);
        assertTrue(rate.isShowing());
        assertNotNull(rate.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertFalse(shadowOf(rate).isCancelable());
    }
}
