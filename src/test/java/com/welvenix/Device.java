package com.welvenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.squareup.picasso.PicassoProvider;
import com.welvenix.activity.ActDashboard;
import com.welvenix.activity.ActSplash;
import com.welvenix.activity.sync.DataContentProvider;
import com.welvenix.api.ApiFunction;
import com.welvenix.utils.App;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import server.HospitalServer;

/**
 * The device's part, for the tests and the start example: the hospital server's replacement,
 * granted permissions, the manifest's content providers, the launch from ActSplash, and the main
 * looper run until the server's replies are delivered. Everything else is the app's own code.
 */
public final class Device {

    public static HospitalServer server;

    // On a device Retrofit calls back on the main thread; it tells a device by the VM's name,
    // which it reads once. OkHttp reads the name too, later, and must see the real one.
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    /** Starts the server's replacement on a free port of this machine and points the app at it. */
    public static HospitalServer startServer() {
        server = HospitalServer.start(0);
        ApiFunction.strBaseUrl = server.baseUrl();
        return server;
    }

    /**
     * Stops the server and delivers what is still on its way, so that no screen of this test
     * keeps a request's timer running into the next one.
     */
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
        settle();
    }

    /** Grants every permission the manifest asks for, as the user would. */
    public static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
    }

    /** Creates the providers the manifest declares, as the device does before the app starts. */
    public static void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.welvenix.com.squareup.picasso");
        Robolectric.setupContentProvider(DataContentProvider.class, "com.welvenix.sync");
    }

    /**
     * Gives the device what Robolectric lacks: an id (ANDROID_ID, unset here; the app syncs only
     * with one) and the data folder where the app installs its bundled database
     * (App.DATABASE_FOLDER_FULLPATH names /data/data/... as on a device).
     */
    public static void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device-1");
        File db = app.getDatabasePath(App.DB_NAME);
        db.getParentFile().mkdirs();
        App.DATABASE_FOLDER_FULLPATH = db.getPath();
    }

    /** Starts the server, grants permissions, creates providers and launches the app from ActSplash. */
    public static ActDashboard launch() throws Exception {
        startServer();
        setUpDevice();
        grantPermissions();
        createProviders();
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        ActDashboard dashboard = Robolectric.buildActivity(ActDashboard.class, next).setup().get();
        settle();
        return dashboard;
    }

    /**
     * Runs the main looper, moving its clock on, while the server's replies come in on OkHttp's
     * threads and are posted back to it.
     */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
