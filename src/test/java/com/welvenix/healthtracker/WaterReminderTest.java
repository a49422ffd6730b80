/*
 * Saves a water reminder through the water tracker's settings screen, fires the next alarm held by
 * the AlarmManager shadow, and counts the notifications posted. One test checks that a reminder
 * posts only when the current time lies between wake-up and sleep. It also checks that the
 * reminder opens the dashboard on the water tracker and still posts after a log-out. Another
 * covers a sleep time past midnight. The third checks the first alarm's trigger time and its
 * two-hour repeat. saveSettingsAndFireAlarm and fireAlarm are the steps the tests share.
 */
package com.welvenix.healthtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragTrackerWaterHome;
import com.welvenix.fragments.FragWaterTrackerCalcu;
import com.welvenix.utils.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The water tracker's repeating alarm fires AlarmReceiverWaterTracker, before and after a log-out. */
@RunWith(RobolectricTestRunner.class)
public class WaterReminderTest {

    @Test
    public void reminderShowsOnlyInsideWakeHoursAndOpensTheWaterTracker() throws Exception {
        ActDashboard dashboard = Device.launch();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The window is picked from the current hour so that now is outside it. Before noon it
        // runs from 12:00 PM to 11:59 PM; from noon on it runs from 12:01 AM to 11:59 AM.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        saveSettingsAndFireAlarm(dashboard, morning ? "12:00 PM" : "12:01 AM", morning ? "11:59 PM" : "11:59 AM");
        // The alarm fired, but the time was outside the wake hours, so nothing is posted.
        assertEquals(0, shadowOf(notifications).size());

        // 12:01 AM to 11:59 PM covers almost the whole day, so this time one reminder is expected.
        saveSettingsAndFireAlarm(dashboard, "12:01 AM", "11:59 PM");
        assertEquals(1, shadowOf(notifications).size());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(App.CHANNEL_1_ID, reminder.getChannelId());

        // send() acts like a tap on the notification. The activity start it records is read from
        // the application's shadow and used to build the dashboard that the tap opens.
        reminder.contentIntent.send();
        ActDashboard opened = Robolectric.buildActivity(ActDashboard.class, shadowOf(dashboard.getApplication()).getNextStartedActivity()).setup().get();
        Device.settle();
        // The opened dashboard's content frame holds the water tracker's home screen.
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragTrackerWaterHome);

        // A log-out (FragMenu's popup, or any 401 reply) keeps the settings: the reminders go on.
        opened.apiLogout();
        Device.settle();
        // The alarm is fired again from the dashboard the notification opened; a second
        // notification shows the reminder outlived the log-out.
        fireAlarm(opened);
        assertEquals(2, shadowOf(notifications).size());
    }

    @Test
    public void aSleepTimeAfterMidnightStillLetsTheReminderShow() throws Exception {
        ActDashboard dashboard = Device.launch();
        NotificationManager notifications = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        // To bed at 1:00 AM, after midnight, so the stored sleep time is earlier than the wake-up time.
        boolean beforeSeven = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 7;
        // Before 7 AM the wake-up is 1:01 AM, otherwise 7:00 AM. With sleep at 1:00 AM, the wake
        // window wraps past midnight and is expected to contain the current time.
        saveSettingsAndFireAlarm(dashboard, beforeSeven ? "1:01 AM" : "7:00 AM", "1:00 AM");
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void theFirstReminderIsDueFromTheWakeUpTimeNotFromThisHour() throws Exception {
        ActDashboard dashboard = Device.launch();
        // For example, at 14:10 the wake-up becomes 15:30. At 23:10 the % 24 wraps it to 0:30 of
        // the same calendar day, which is in the past until the loop below moves it on.
        Calendar due = Calendar.getInstance(); // up at half past the next hour, reminded every 2 hours
        due.set(Calendar.HOUR_OF_DAY, (due.get(Calendar.HOUR_OF_DAY) + 1) % 24);
        due.set(Calendar.MINUTE, 30);
        due.set(Calendar.SECOND, 0);
        FragWaterTrackerCalcu settings = new FragWaterTrackerCalcu();
        dashboard.pushFragment(settings);
        Device.settle();
        ((Spinner) settings.getView().findViewById(R.id.spn_remainder)).setSelection(2);
        // The wake-up is written in the same US-locale h:mm a form as the other tests' fixed
        // times, such as 3:30 PM.
        settings.tv_fullwakeuptime.setText(new SimpleDateFormat("h:mm a", Locale.US).format(due.getTime()));
        settings.tv_fullsleeptime.setText("11:59 PM");
        settings.tv_weight.setText("60 - 65 KGs");
        ((ToggleButton) settings.getView().findViewById(R.id.remindertoggle)).setChecked(true);
        settings.txt_save.performClick();
        Device.settle();

        // The wake-up time today, moved on by whole intervals until it is still to come.
        while (due.getTimeInMillis() < System.currentTimeMillis()) due.add(Calendar.HOUR_OF_DAY, 2);
        // In the 23:10 case the loop takes twelve 2-hour steps from 0:30 today to 0:30 tomorrow
        // (the eleventh step, 22:30, is still past). A wake-up still to come is left unchanged.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) dashboard.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both times are formatted to the second, so the milliseconds the calendar kept from now
        // do not affect the comparison.
        assertEquals(at.format(due.getTime()), at.format(new Date(alarm.triggerAtTime)));
        // The repeat is 2 hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
        assertEquals(2 * 60 * 60 * 1000L, alarm.interval);
    }

    /** The user saves the reminder in the water tracker's settings; then the device fires the alarm. */
    static void saveSettingsAndFireAlarm(ActDashboard dashboard, String wakeUp, String sleep) throws Exception {
        // A new settings fragment is pushed on each call, so a test that calls this twice fills a
        // fresh screen each time.
        FragWaterTrackerCalcu settings = new FragWaterTrackerCalcu();
        dashboard.pushFragment(settings);
        Device.settle();
        settings.tv_fullwakeuptime.setText(wakeUp);
        settings.tv_fullsleeptime.setText(sleep);
        settings.tv_weight.setText("60 - 65 KGs");
        ((ToggleButton) settings.getView().findViewById(R.id.remindertoggle)).setChecked(true);
        settings.txt_save.performClick();
        Device.settle();
        // The alarm is fired only after the save and settle, since the save is what schedules it.
        fireAlarm(dashboard);
    }

    static void fireAlarm(ActDashboard dashboard) throws Exception {
        AlarmManager alarms = (AlarmManager) dashboard.getSystemService(Context.ALARM_SERVICE);
        // Sends the pending intent of the next scheduled alarm, as the device would when it fires.
        // If no alarm is scheduled, peek gives null and the test fails here.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        Device.settle();
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }
}
