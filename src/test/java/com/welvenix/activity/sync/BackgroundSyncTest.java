package com.welvenix.activity.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import com.welvenix.Device;
import com.welvenix.utils.App;
import com.welvenix.utils.PreferencesKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.xmlpull.v1.XmlPullParser;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The sync framework runs SyncAdapter through SyncService, which stores the syncdata reply. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void frameworkRunsTheSyncAdapterAndItStoresTheReply() throws Exception {
        Device.startServer();
        Device.createProviders();
        // What the launch stores before any sync: device id, app version, first sync time.
        App.sharePrefrences.setPref(PreferencesKeys.strDeviceIdUniqu, "sync-device");
        App.sharePrefrences.setPref(PreferencesKeys.strAppVersion, "2.2");
        App.sharePrefrences.setPref(PreferencesKeys.strSyncTime, "2019-08-01 16:14:31");
        assertEquals(0, App.dbHelper.getTotalDoctor());

        // What the framework reads from the manifest: the sync adapter service and its XML.
        Context app = RuntimeEnvironment.getApplication();
        ServiceInfo service = app.getPackageManager().queryIntentServices(new Intent("android.content.SyncAdapter")
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals(SyncService.class.getName(), service.name);
        XmlResourceParser xml = service.loadXmlMetaData(app.getPackageManager(), "android.content.SyncAdapter");
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        String authority = xml.getAttributeValue(ANDROID, "contentAuthority");
        // The app's start added the account of that type and asked for a sync.
        Account account = AccountManager.get(app).getAccountsByType(xml.getAttributeValue(ANDROID, "accountType"))[0];
        assertTrue(ShadowContentResolver.getStatus(account, authority).syncRequests > 0);

        // The system binds the service and starts the sync.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(SyncService.class).create().get().onBind(new Intent("android.content.SyncAdapter")));
        final CountDownLatch finished = new CountDownLatch(1);
        ShadowBinder.setCallingUid(1000);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, authority, account, new Bundle());
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        // The reply is stored when the sync reports finished, before the main looper runs.
        assertEquals(5, App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDoctor));
        assertEquals(5, App.dbHelper.getTotalDoctor());
        Device.settle();

        assertEquals(5, App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDoctor));
        assertEquals(5, App.dbHelper.getTotalDoctor());
        assertNotEquals("2019-08-01 16:14:31", App.sharePrefrences.getStringPref(PreferencesKeys.strSyncTime));
    }

    @After
    public void tearDown() {
        ShadowBinder.reset();
        Device.stopServer();
    }
}
