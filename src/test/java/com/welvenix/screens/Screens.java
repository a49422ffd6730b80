package com.welvenix.screens;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvenix.Device;
import com.welvenix.activity.ActDashboard;

/** The screen tests' own: the bottom bar's tabs, a tabbed screen's pages, a view shown or not. */
final class Screens {

    static final int HOME = 0, TRACKERS = 1, SEARCH = 2, MENU = 3;

    private Screens() {
    }

    /** Taps a tab of the bottom bar. */
    static void tab(ActDashboard dashboard, int index) {
        dashboard.mBottomBar.getChildAt(index).performClick();
        Device.settle();
    }

    /** A page (child fragment) of a screen with tabs. */
    static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
