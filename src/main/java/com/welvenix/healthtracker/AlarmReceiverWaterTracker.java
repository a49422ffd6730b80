/*
 * Builds and posts a drink-water notification each time the alarm broadcast arrives, but only when
 * the current time of day falls inside the stored waking window. The current time is formatted in
 * the 24-hour pattern and turned into the same kind of value as the two stored times, so all three
 * compare directly.
 */
package com.welvenix.healthtracker;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fired by the repeating alarm that FragWaterTrackerCalcu sets. Posts the drink-water reminder only
 * between the wake-up time (App.Noti_wakeuptime) and the sleep time (App.Noti_Sleeptime) that it
 * stored, both as App.parseTodaysDate values of those times of day.
 */
public class AlarmReceiverWaterTracker extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            long now = App.parseTodaysDate(new SimpleDateFormat(App.DB_Time24HrFormate).format(new Date()));
            // A stored value that is not a number makes parseLong throw, and the catch below then
            // skips the reminder.
            long wakeUp = Long.parseLong(App.sharePrefrences.getStringPref(App.Noti_wakeuptime));
            long sleep = Long.parseLong(App.sharePrefrences.getStringPref(App.Noti_Sleeptime));

            // When wake-up is not after sleep, the window lies within one day; otherwise it wraps
            // past midnight. With wake-up 22:00 and sleep 06:00, 23:30 passes the now >= wakeUp
            // test, 05:00 passes the now <= sleep test, and 12:00 passes neither.
            if (wakeUp <= sleep ? (now >= wakeUp && now <= sleep) : (now >= wakeUp || now <= sleep)) {
                Intent resultIntent = new Intent(context, ActDashboard.class);
                resultIntent.putExtra(AppFlag.intent_Notification, AppFlag.intent_NotificationWaterTracker);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Used as both the request code and the notification id, so each reminder gets its
                // own PendingIntent and does not replace an earlier notification.
                int notificationCode = (int) System.currentTimeMillis();
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationCode,
                        resultIntent, PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, App.CHANNEL_1_ID)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText("Time to drink water")
                        .setAutoCancel(true)
                        .setContentIntent(resultPendingIntent);

                NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.notify(notificationCode, mBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
