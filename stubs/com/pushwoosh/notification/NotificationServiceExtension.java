// Stand-in for the Pushwoosh push SDK (not served by the Maven registry).
package com.pushwoosh.notification;

import android.content.Context;
import android.content.Intent;

/**
 * The app's hook into push handling, named in the app manifest's meta-data
 * com.pushwoosh.notification_service_extension. PushMessageReceiver makes one for each message and
 * each opened notification.
 */
public class NotificationServiceExtension {

    private Context mApplicationContext;

    void attach(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /** true when the extension has handled the message itself; false lets a notification be posted. */
    public boolean onMessageReceived(PushMessage message) {
        return false;
    }

    /** Called when the user opens the message's notification: starts the app's launcher screen. */
    protected void startActivityForPushMessage(PushMessage message) {
        Intent launch = mApplicationContext.getPackageManager()
                .getLaunchIntentForPackage(mApplicationContext.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplicationContext.startActivity(launch);
        }
    }
}
