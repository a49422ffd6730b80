/*
 * Follows two menu paths on the dashboard. One goes from the about list to a section's description
 * and sub items; the other goes from the virtual tour's categories and tours to the page a tour
 * loads in its web view. Each test starts from a launched dashboard on the menu tab. Rows are
 * tapped by their text with Ui.tap, and the current screen is found by fragment class with Ui.top.
 * The h2000dp qualifier makes the screen 2000dp tall, giving the lists room to lay out their rows.
 */
package com.welvenix.screens;

import static com.welvenix.Ui.tap;
import static com.welvenix.Ui.text;
import static com.welvenix.Ui.texts;
import static com.welvenix.Ui.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragAboutReliance;
import com.welvenix.fragments.FragMenu;
import com.welvenix.fragments.FragSubAboutReliance;
import com.welvenix.fragments.FragVirtualTour;
import com.welvenix.fragments.FragVirtualTourDetails;
import com.welvenix.fragments.FragVirtualTourWebview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** About the hospital and the virtual tour, from the menu tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AboutAndTourTest {

    /**
     * Set in setUp, so each test gets its own launched dashboard.
     */
    ActDashboard dashboard;

    @Before
    public void setUp() throws Exception {
        dashboard = Device.launch();
        // Both tests begin on the menu tab, where FragMenu is the top screen.
        Screens.tab(dashboard, Screens.MENU);
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    /** about_reliance's sections; one shows its description and sub items. */
    @Test
    public void aboutTheHospitalSectionWithItsSubItems() {
        tap(top(dashboard, FragMenu.class).getView(), "About City Hospital");
        View about = top(dashboard, FragAboutReliance.class).getView();
        // The section titles are read in list order from the tvDeprt views.
        assertEquals(Arrays.asList("Our hospital", "Facilities", "Accreditation"), texts(about, R.id.tvDeprt));

        tap(about, "Our hospital");
        View section = top(dashboard, FragSubAboutReliance.class).getView();
        assertEquals("Our hospital", text(section, R.id.tvHeaderAboutReliance));
        // trim() drops leading and trailing whitespace around the description before the
        // comparison.
        assertEquals("A 300-bed multi-speciality hospital serving the city since 1998.", text(section, R.id.tvAboutDesc).trim());
        assertEquals(Arrays.asList("Mission", "History"), texts(section, R.id.tvSubTitle));
        // Only the first sub item's description is checked, and it is trimmed too.
        assertEquals("Good care for every patient.", texts(section, R.id.tvSubDesc).get(0).trim());
    }

    /** virtual_list's categories and tours; a tour's page loads in the web view. */
    @Test
    public void virtualTourPageLoads() {
        tap(top(dashboard, FragMenu.class).getView(), "Virtual Tour");
        View categories = top(dashboard, FragVirtualTour.class).getView();
        assertEquals(Arrays.asList("Patient rooms", "Facilities"), texts(categories, R.id.tvDeprt));

        tap(categories, "Patient rooms");
        View tours = top(dashboard, FragVirtualTourDetails.class).getView();
        assertEquals(Arrays.asList("Deluxe room", "Twin sharing room"), texts(tours, R.id.tvDeprt));

        tap(tours, "Deluxe room");
        View page = top(dashboard, FragVirtualTourWebview.class).getView();
        // The tour page's header shows the category that was tapped, not the tour's own title.
        assertEquals("Patient rooms", text(page, R.id.tvHeaderVirtualTour));
        // The expected URL is the test server's base URL plus the tour's page path, so the web
        // view is asked to load from Device.server.
        assertEquals(Device.server.baseUrl() + "pages/tour-deluxe-room.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
