/*
 * Delivers a push bundle naming a health tip to the push receiver, opens the notification it
 * posts, and builds ActDashboard from the activity intent that opening started. The test checks
 * that the top fragment is the common details screen and that it shows the tip's text. Teardown
 * sets App.showDashboardActivity back to true before stopping the server, so later tests do not
 * start with it cleared.
 */
package com.welvenix.pushwoosh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pushwoosh.notification.PushMessageReceiver;
import com.welvenix.Device;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragCommonDetails;
import com.welvenix.utils.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message, once opened, starts ActDashboard on the health tip it names. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void openedHealthTipPushShowsThatTip() throws Exception {
        Device.launch();
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        // The type, nid and title keys make up the message; the tip to show is the one whose id is
        // in nid.
        data.putString("type", "1");
        data.putString("nid", "2");
        data.putString("title", "A new health tip");
        PushMessageReceiver.deliver(app, data);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken as the push, and send() on its content intent
        // acts like the user opening it.
        Notification push = shadowOf(notifications).getAllNotifications().get(0);
        push.contentIntent.send();
        Device.settle();

        Intent started;
        // Other activities may be started before the dashboard, so started intents are taken in
        // order until one targets ActDashboard. If none does, the loop ends on a null intent and
        // the test fails.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(ActDashboard.class.getName()));
        // The dashboard is built from the started intent so the extras it carries reach the
        // activity.
        ActDashboard dashboard = Robolectric.buildActivity(ActDashboard.class, started).setup().get();
        Device.settle();

        Fragment shown = Ui.top(dashboard);
        assertTrue(shown instanceof FragCommonDetails);
        assertTrue(Ui.texts(shown.getView()).contains("Walk every day"));
    }

    @After
    public void tearDown() {
        // Opening the push cleared it for the splash screen; a new process starts with it set.
        App.showDashboardActivity = true;
        Device.stopServer();
    }
}
