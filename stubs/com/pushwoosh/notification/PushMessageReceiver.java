// Stand-in for the Pushwoosh push SDK (not served by the Maven registry).
// The device's part of push delivery: deliver(context, data) hands a message (its key/value data)
// to the NotificationServiceExtension named in the app manifest's <meta-data
// android:name="com.pushwoosh.notification_service_extension" android:value="<class>"/>.
// When onMessageReceived returns false, a notification is posted (title from "header", else the
// app's name; text from "title"); opening it broadcasts to this receiver (declared in the app
// manifest with the action com.pushwoosh.OPEN_PUSH_MESSAGE), which calls the extension's
// startActivityForPushMessage with the same message.
package com.pushwoosh.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public class PushMessageReceiver extends BroadcastReceiver {

    static final String META_EXTENSION = "com.pushwoosh.notification_service_extension";
    static final String CHANNEL_ID = "push_messages";
    // The receiver's action in the manifest: opening a notification sends it to this receiver.
    static final String ACTION_OPEN = "com.pushwoosh.OPEN_PUSH_MESSAGE";
    private static int sNextId = 1;

    /** A push message with this data arrives on the device. */
    public static void deliver(Context context, Bundle data) {
        PushMessage message = new PushMessage(data);
        if (extension(context).onMessageReceived(message)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = PushwooshNotificationSettings.sMultiNotificationMode ? sNextId++ : 0;
        Intent open = new Intent(ACTION_OPEN).setClass(context, PushMessageReceiver.class).putExtras(data);
        PendingIntent pending = PendingIntent.getBroadcast(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ApplicationInfo app = context.getApplicationInfo();
        String header = data.getString("header");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(app.icon)
                .setContentTitle(header != null ? header : app.loadLabel(context.getPackageManager()))
                .setContentText(data.getString("title"))
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    /** The user opened a posted push notification. */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        extension(context).startActivityForPushMessage(new PushMessage(data));
    }

    private static NotificationServiceExtension extension(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString(META_EXTENSION);
            NotificationServiceExtension extension = name == null ? new NotificationServiceExtension()
                    : (NotificationServiceExtension) Class.forName(name).newInstance();
            extension.attach(context);
            return extension;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot make the push notification extension", e);
        }
    }
}
