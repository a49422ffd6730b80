package com.welvenix.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.utils.TempData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the content tests share: the launch, the screen that shows, taps on rows and texts. */
final class Screens {

    private Screens() {
    }

    /** The app opened again (a new dashboard), its replies delivered. */
    static ActDashboard reopen() {
        ActDashboard dashboard = Robolectric.buildActivity(ActDashboard.class).setup().get();
        Device.settle();
        return dashboard;
    }

    /** The one top-level screen in content_frame. */
    static Fragment shown(ActDashboard dashboard) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) shown.add(fragment);
        }
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }

    static <T extends Fragment> T shown(ActDashboard dashboard, Class<T> type) {
        Fragment fragment = shown(dashboard);
        assertEquals(type, fragment.getClass());
        return type.cast(fragment);
    }

    /** Menu tab, then the row with that title of the menu list. */
    static void openMenu(ActDashboard dashboard, String title) {
        dashboard.findViewById(R.id.tab_menu).performClick();
        Device.settle();
        int position = java.util.Arrays.asList(TempData.arrMenuItems).indexOf(title);
        row((RecyclerView) shown(dashboard).getView().findViewById(R.id.recyclerMenu), position)
                .findViewById(R.id.rlMainLay).performClick();
        Device.settle();
    }

    /** The row view at position, scrolled into view. */
    static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps what a user taps to open the item titled text: the view with id clickable in the
     * nearest ancestor of that text that holds one.
     */
    static void tap(View root, String text, int clickable) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("No '" + text + "' in " + texts(root));
        while (view.findViewById(clickable) == null) view = (View) view.getParent();
        view.findViewById(clickable).performClick();
        Device.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The device's network, up or down (no broadcast: only what the app finds when it checks). */
    static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The text of the snackbar that shows in the dashboard now (without moving the clock), or null. */
    static String snackbar(ActDashboard dashboard) {
        shadowOf(Looper.getMainLooper()).idle();
        View text = dashboard.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text != null && text.isShown() ? ((TextView) text).getText().toString() : null;
    }
}
