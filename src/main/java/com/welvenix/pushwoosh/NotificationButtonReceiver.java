/*
 * Broadcast receiver for notification button presses that only logs its own construction and each
 * broadcast it receives, reading nothing from the intent.
 */
package com.welvenix.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvenix.utils.App;

public class NotificationButtonReceiver extends BroadcastReceiver {

    String TAG = "NotificationButtonReceiver";

    public NotificationButtonReceiver() {
        App.showLog("NotificationButtonReceiver", "NotificationButtonReceiver - Constructor");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        App.showLog(TAG, "NotificationButtonReceiver - onReceive");
    }
}
