/*
 * The test reads the class name of the visible fragment after each tap, push and back press.
 * launch starts the server, grants permissions and creates providers before building ActDashboard.
 * It keeps the ActivityController so the recreation test can rebuild the same activity and walk
 * its restored stacks.
 */
package com.welvenix.bottomfragmentstack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragDoctorFavorite;
import com.welvenix.fragments.FragEvents;
import com.welvenix.fragments.FragFeedback;
import com.welvenix.fragments.FragFeedbackSuccess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Tab navigation of the dashboard: one stack per bottom tab, push through a screen's
 * mFragmentNavigation, back, reselect clearing a tab, back at a tab's root returning to the tab
 * used before (popStrategy 1) and finally leaving, a success screen's back arrow, and save/restore.
 */
@RunWith(RobolectricTestRunner.class)
public class FragNavControllerTest {

    /**
     * Kept from launch so stacksAndHistorySurviveRecreation can call recreate and then fetch the
     * new activity.
     */
    private ActivityController<ActDashboard> controller;

    private ActDashboard launch() throws Exception {
        Device.startServer();
        Device.grantPermissions();
        Device.createProviders();
        // setup() runs the activity through creation, start and resume, so the first tab's root is
        // in place before Device.settle.
        controller = Robolectric.buildActivity(ActDashboard.class).setup();
        Device.settle();
        return controller.get();
    }

    private static String shownName(ActDashboard dashboard) {
        return Ui.top(dashboard).getClass().getSimpleName();
    }

    private static void tapTab(ActDashboard dashboard, int tabId) {
        dashboard.findViewById(tabId).performClick();
    }

    /**
     * Pushes onto the current tab's stack through the visible fragment's navigation handle; the
     * cast fails if the top fragment is not a BaseFragment.
     */
    private static void push(ActDashboard dashboard, Fragment fragment) {
        ((BaseFragment) Ui.top(dashboard)).mFragmentNavigation.pushFragment(fragment);
    }

    @Test
    public void tabsKeepTheirStacksAndBackWalksThem() throws Exception {
        ActDashboard dashboard = launch();
        assertEquals("FragHome", shownName(dashboard));
        // The dashboard itself is the navigation handle each tab fragment is given.
        assertSame(dashboard, ((BaseFragment) Ui.top(dashboard)).mFragmentNavigation);

        push(dashboard, new FragEvents());
        assertEquals("FragEvents", shownName(dashboard));
        tapTab(dashboard, R.id.tab_search);
        assertEquals("FragSearchDrptDoc", shownName(dashboard));
        push(dashboard, new FragDoctorFavorite());
        tapTab(dashboard, R.id.tab_home);
        assertEquals("FragEvents", shownName(dashboard));   // home kept its stack
        // Back pops the event screen pushed onto the home stack, leaving its root.
        dashboard.onBackPressed();
        assertEquals("FragHome", shownName(dashboard));

        tapTab(dashboard, R.id.tab_search);
        assertEquals("FragDoctorFavorite", shownName(dashboard));
        tapTab(dashboard, R.id.tab_search);                 // reselect clears the tab
        assertEquals("FragSearchDrptDoc", shownName(dashboard));

        // A success screen replaces the container; its back arrow clears the tab to its root.
        tapTab(dashboard, R.id.tab_menu);
        push(dashboard, new FragFeedback());
        // Called on the dashboard directly, not through push.
        dashboard.replaceFragment(new FragFeedbackSuccess());
        Fragment success = Ui.top(dashboard);
        assertEquals("FragFeedbackSuccess", success.getClass().getSimpleName());
        success.getView().findViewById(R.id.ivBack).performClick();
        assertEquals("FragMenu", shownName(dashboard));
        assertEquals(0, dashboard.getSupportFragmentManager().getBackStackEntryCount());

        // Back at a root goes to the tab used before (the bar follows), then leaves the app.
        dashboard.onBackPressed();
        assertEquals("FragSearchDrptDoc", shownName(dashboard));
        dashboard.onBackPressed();
        assertEquals("FragHome", shownName(dashboard));
        assertTrue(dashboard.findViewById(R.id.tab_home).isSelected());
        // While another tab is still in the history, back starts no activity.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        dashboard.onBackPressed();
        // At home's root with no earlier tab left, back starts the home-category intent instead of
        // changing screens, and the home root stays shown.
        Intent left = shadowOf(dashboard).getNextStartedActivity();
        assertTrue(left.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("FragHome", shownName(dashboard));
    }

    @Test
    public void stacksAndHistorySurviveRecreation() throws Exception {
        ActDashboard dashboard = launch();
        push(dashboard, new FragEvents());
        tapTab(dashboard, R.id.tab_search);
        push(dashboard, new FragDoctorFavorite());
        Ui.top(dashboard);

        // recreate builds a new activity from saved state, so the local variable must be re-read
        // from the controller.
        controller.recreate();
        dashboard = controller.get();
        assertEquals("FragDoctorFavorite", shownName(dashboard));
        dashboard.onBackPressed();
        assertEquals("FragSearchDrptDoc", shownName(dashboard));
        dashboard.onBackPressed();
        assertEquals("FragEvents", shownName(dashboard));
        // Back from the search tab's root returns to the screen pushed on home, and the bar
        // selects home again.
        assertTrue(dashboard.findViewById(R.id.tab_home).isSelected());
        dashboard.onBackPressed();
        assertEquals("FragHome", shownName(dashboard));
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }
}
