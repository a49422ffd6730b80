/*
 * Checks what a launch leaves behind and how the content sync keeps the database in line with the
 * server. Each test starts from a launch over a database file that already holds a foreign table.
 * Tests then change preferences or rows directly, call apiSync or reopen the dashboard, and let
 * Device.settle run the queued work before checking.
 */
package com.welvenix.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;

import com.karumi.dexter.DexterActivity;
import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.activity.ActSplash;
import com.welvenix.activity.sync.AuthenticatorService;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.api.model.NewsModel;
import com.welvenix.fragments.FragHome;
import com.welvenix.utils.App;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** Launch and content sync, and the rules of the sync. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndSyncTest {

    ActDashboard dashboard;
    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // Whatever lies at the database's place before the first launch, the bundled file replaces.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(App.DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase stale = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The bundled file lacks this table, so its absence after launch shows the file was
        // replaced rather than opened.
        stale.execSQL("CREATE TABLE stale (x TEXT)");
        stale.close();
        dashboard = Device.launch();
        db = new DatabaseHelper(dashboard);
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    static String pref(String key) {
        return App.sharePrefrences.getStringPref(key);
    }

    @Test
    public void launchShowsHomeWithDeviceIdBundledDatabaseAndSync() {
        Ui.top(dashboard, FragHome.class);
        assertTrue(dashboard.findViewById(R.id.tab_home).isSelected());

        // The device id stored at launch is this device's ANDROID_ID.
        assertEquals(Settings.Secure.getString(dashboard.getContentResolver(), Settings.Secure.ANDROID_ID), pref(PreferencesKeys.strDeviceIdUniqu));
        // "1" marks the bundled database as copied. The failed-copy test checks that this flag
        // stays "0" when the copy cannot write.
        assertEquals("1", pref(PreferencesKeys.strDeleteDB));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "sqlite_master", "name = ?", new String[]{"stale"}));
        Account account = new Account(dashboard.getString(R.string.app_name), AuthenticatorService.ACCOUNT_TYPE);
        // The sync runs on an account named after the app, with the authenticator's type and
        // authority.
        assertTrue(ContentResolver.isSyncActive(account, AuthenticatorService.AUTHORITY));
        // The sync went out with the seeded first sync time and its reply came back.
        assertNotEquals("2019-08-01 16:14:31", pref(PreferencesKeys.strSyncTime));
    }

    @Test
    public void syncStoresTotalsTimeAndRowsAndPrunesWhatTheServerNoLongerHas() {
        // The stored time is fixed-width year-month-day hour:minute:second, so comparing it as
        // text compares it as time.
        assertTrue(pref(PreferencesKeys.strSyncTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Each stored total matches the row count of its table below.
        assertEquals(5, App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDoctor));
        assertEquals(4, App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDepartment));
        assertEquals(3, App.sharePrefrences.getIntPref(PreferencesKeys.strTotalNews));
        assertEquals(2, App.sharePrefrences.getIntPref(PreferencesKeys.strTotalEvents));
        assertEquals(3, App.sharePrefrences.getIntPref(PreferencesKeys.strTotalHealtTips));
        assertEquals(2, App.sharePrefrences.getIntPref(PreferencesKeys.strTotalVirtualTour));
        assertEquals(5, db.getTotalDoctor());
        assertEquals(4, db.getTotalDept());
        assertEquals(3, db.getTotalNews());
        assertEquals(2, db.getTotalEvents());
        assertEquals(3, db.getTotalHealthTips());
        assertEquals(2, db.getTotalVirtualTour());
        assertTrue(db.getPhoneDirModel().desc.contains("tel:"));

        // Rows the server no longer has (not in its available_* lists) go at the next sync.
        NewsModel news = new NewsModel();
        news.newsid = "99";
        news.title = "Withdrawn";
        db.dbInsertNews(news);
        DoctorModel doctor = new DoctorModel();
        doctor.docid = "99";
        db.dbInsertDoctor(doctor);
        // Links doctor 99 to department 1, so pruning must drop the link as well as the doctor.
        db.dbInsertDocDeprt("99", "1");
        assertEquals(4, db.getTotalNews());

        dashboard.apiSync();
        // apiSync only starts the request; settling runs it and stores the reply before the counts
        // are read.
        Device.settle();
        assertEquals(3, db.getTotalNews());
        // Back to 5, so doctor 99 itself is gone.
        assertEquals(5, db.getTotalDoctor());
        assertEquals(0, db.dbGetDocInDeprt("1").stream().filter(d -> "99".equals(d.docid)).count());
    }

    @Test
    public void aLaterSyncSendsItsSyncTimeAndGetsOnlyNewerRows() {
        String first = pref(PreferencesKeys.strSyncTime);
        // Keeps only the ids in the comma list, so 2 of the 3 news remain.
        db.dbDeleteNotAvailable_NewsID("1,2");
        assertEquals(2, db.getTotalNews());

        dashboard.apiSync();
        Device.settle();
        // Nothing changed on the server since the first sync: news 3 does not come back.
        assertEquals(2, db.getTotalNews());
        // The same second may come back, so equal times also pass.
        assertTrue(pref(PreferencesKeys.strSyncTime).compareTo(first) >= 0);
    }

    @Test
    public void syncWithoutNetworkSaysSoAndWithoutDeviceIdSendsNothing() {
        Screens.network(false);
        dashboard.apiSync();
        assertTrue(Ui.snackbarShows(dashboard, dashboard.getString(R.string.errNoInternetConnection)));

        Screens.network(true);
        // With a blank device id, news stays at 1 and the sync time stays blank.
        App.sharePrefrences.setPref(PreferencesKeys.strDeviceIdUniqu, "");
        App.sharePrefrences.setPref(PreferencesKeys.strSyncTime, "");
        db.dbDeleteNotAvailable_NewsID("1");
        dashboard.apiSync();
        Device.settle();
        assertEquals(1, db.getTotalNews());
        assertEquals("", pref(PreferencesKeys.strSyncTime));
    }

    @Test
    public void backOnTheSplashBeforeItsDelayOpensNoDashboard() {
        ActivityController<ActSplash> splash = Robolectric.buildActivity(ActSplash.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Ten seconds on the main looper runs anything the splash delayed; no activity may start
        // after the back press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // past the splash's delay
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void aFailedCopyOfTheBundledDatabaseIsNotMarkedDone() {
        // Set back to "0" so the reopen tries the bundled copy again.
        App.sharePrefrences.setPref(PreferencesKeys.strDeleteDB, "0");
        String place = App.DATABASE_FOLDER_FULLPATH;
        // The database's folder is gone: the copy can't write its file.
        App.DATABASE_FOLDER_FULLPATH = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone/" + App.DB_NAME).getPath();
        try {
            Screens.reopen();
            assertEquals("0", pref(PreferencesKeys.strDeleteDB));
        } finally {
            // A static field, restored even when the assertion fails so later tests copy to the
            // usual place.
            App.DATABASE_FOLDER_FULLPATH = place;
        }
    }

    @Test
    public void deniedPermissionsCloseTheAppWithoutADeviceId() {
        App.sharePrefrences.setPref(PreferencesKeys.strDeviceIdUniqu, "");
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        ActDashboard again = Screens.reopen();

        // The user answers Dexter's permission screen with "deny".
        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // One denied result for each requested permission, however many were asked.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Device.settle();

        // With every permission denied, the dashboard closes and writes no device id.
        assertTrue(again.isFinishing());
        assertEquals("", pref(PreferencesKeys.strDeviceIdUniqu));
    }
}
