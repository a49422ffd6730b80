package com.welvenix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvenix.activity.ActDashboard;

/**
 * Registered by ActDashboard for CONNECTIVITY_ACTION: reports on each change whether the network is up.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ActDashboard.getInternetStatus(App.isInternetAvail(context));
    }
}
