/*
 * Hosts one SyncAdapter shared by every instance of this service: onCreate builds it once under a
 * static lock with the application context, and onBind returns its binder, relying on onCreate
 * having run first.
 */
package com.welvenix.activity.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welvenix.utils.App;

public class SyncService extends Service {
    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        App.showLog("===SyncService===","=====onCreate=====");
        synchronized (sSyncAdapterLock) {
            if (syncAdapter == null) {
                App.showLog("===SyncService===","=====synchronized & Call SyncAdapter=====");
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

}
