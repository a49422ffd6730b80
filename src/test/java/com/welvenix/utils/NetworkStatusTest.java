/*
 * Checks what ActDashboard's network receiver does as connectivity changes under Robolectric. The
 * network helper sets or clears the shadow ConnectivityManager's active network, broadcasts
 * CONNECTIVITY_ACTION and idles the main looper half a second. The test then reads the stored
 * connection flag and counts the snackbars showing the slow-connection text. The test walks up,
 * down, down again after the snackbar has gone, then up, asserting the flag and the snackbar count
 * at each step.
 */
package com.welvenix.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.welvenix.Device;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;

/** ActDashboard's NetworkChangeReceiver reports each change of network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusTest {

    /**
     * Snackbars are counted by exact text, so any change to the message must be made here too.
     */
    static final String SLOW = "You do not seem to have a strong Internet connection. Kindly move to a WiFi or stronger cellular signal";

    @Test
    public void losingTheNetworkShowsTheSnackbarOnceAndRegainingItResetsTheFlag() throws Exception {
        ActDashboard dashboard = Device.launch();

        network(true);
        assertEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strIsInternetConnection));

        network(false);
        assertEquals("0", App.sharePrefrences.getStringPref(PreferencesKeys.strIsInternetConnection));
        // Losing the network stores "0" and shows the message exactly once.
        assertEquals(1, Collections.frequency(Ui.snackbars(dashboard), SLOW));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 seconds the snackbar is gone. A second loss report while still down adds none,
        // until regaining the network stores "1" again.
        assertEquals(0, Collections.frequency(Ui.snackbars(dashboard), SLOW));
        network(false);
        assertEquals(0, Collections.frequency(Ui.snackbars(dashboard), SLOW));

        network(true);
        assertEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strIsInternetConnection));
    }

    /** The device's part: the network changes and CONNECTIVITY_ACTION is broadcast. */
    static void network(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, while the connected case is a mobile LTE
        // network.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast and runs the work it posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }
}
