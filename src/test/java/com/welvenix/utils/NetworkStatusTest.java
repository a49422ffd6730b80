package com.welvenix.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** Job 34: ActDashboard's NetworkChangeReceiver reports each change of network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusTest {

    static final String SLOW = "You do not seem to have a strong Internet connection. Kindly move to a WiFi or stronger cellular signal";

    @Test
    public void losingTheNetworkShowsTheSnackbarOnceAndRegainingItResetsTheFlag() throws Exception {
        ActDashboard dashboard = Device.launch();

        network(true);
        assertEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strIsInternetConnection));

        network(false);
        assertEquals("0", App.sharePrefrences.getStringPref(PreferencesKeys.strIsInternetConnection));
        assertEquals(1, snackbars(dashboard.getWindow().getDecorView()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, snackbars(dashboard.getWindow().getDecorView()));
        network(false);
        assertEquals(0, snackbars(dashboard.getWindow().getDecorView()));

        network(true);
        assertEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strIsInternetConnection));
    }

    /** The device's part: the network changes and CONNECTIVITY_ACTION is broadcast. */
    static void network(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static int snackbars(View view) {
        if (view.getId() == R.id.snackbar_text && view.isShown() && SLOW.equals(((TextView) view).getText().toString())) return 1;
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += snackbars(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }
}
