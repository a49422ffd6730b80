package com.welvenix.content;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.utils.TempData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** What the content tests share: the app opened again, the menu's rows and the network. */
final class Screens {

    private Screens() {
    }

    /** The app opened again (a new dashboard), its replies delivered. */
    static ActDashboard reopen() {
        ActDashboard dashboard = Robolectric.buildActivity(ActDashboard.class).setup().get();
        Device.settle();
        return dashboard;
    }

    /** Menu tab, then the row with that title of the menu list, as shown on the screen. */
    static void openMenu(ActDashboard dashboard, String title) {
        dashboard.findViewById(R.id.tab_menu).performClick();
        Device.settle();
        int position = java.util.Arrays.asList(TempData.arrMenuItems).indexOf(title);
        Ui.onScreen(row((RecyclerView) Ui.top(dashboard).getView().findViewById(R.id.recyclerMenu), position)
                .findViewById(R.id.rlMainLay)).performClick();
        Device.settle();
    }

    /** The row view at position, scrolled into view. */
    static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The device's network, up or down (no broadcast: only what the app finds when it checks). */
    static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED) : null);
    }
}
