/*
 * Opens departments through the menu tab and checks what the child pages of their tabbed screen
 * show: overview and technology HTML given to web views, the specialists' names, the services
 * list, and one service's details. The second test changes the local database first. It shows that
 * the services page lists stored rows when there are some, and otherwise fetches from the server
 * and stores the result. It also shows the technology page's no-record state. openDepartment is
 * the shared path to a FragSubDeprt, and html reads the content last given to a page's web view.
 */
package com.welvenix.screens;

import static com.welvenix.Ui.tap;
import static com.welvenix.Ui.text;
import static com.welvenix.Ui.texts;
import static com.welvenix.Ui.top;
import static com.welvenix.screens.Screens.page;
import static com.welvenix.screens.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragDepartment;
import com.welvenix.fragments.FragMenu;
import com.welvenix.fragments.FragOverview;
import com.welvenix.fragments.FragServices;
import com.welvenix.fragments.FragServicesDetails;
import com.welvenix.fragments.FragSpecialist;
import com.welvenix.fragments.FragSubDeprt;
import com.welvenix.fragments.FragTechnology;
import com.welvenix.utils.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A department's overview, services (and a service's details), specialists and technology. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DepartmentTest {

    ActDashboard dashboard;

    @Before
    public void setUp() throws Exception {
        dashboard = Device.launch();
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    @Test
    public void departmentsFourPagesAndAServicesDetails() {
        FragSubDeprt department = openDepartment("Cardiology");
        assertEquals("Cardiology", text(department.getView(), R.id.tvHeaderDeprt));
        // page picks the department screen's child fragment by class, and html reads the HTML its
        // web view was given.
        assertTrue(html(page(department, FragOverview.class)).contains("round-the-clock cardiac emergency team"));
        assertEquals(Arrays.asList("Dr. Asha Menon", "Dr. Ravi Kulkarni"), texts(page(department, FragSpecialist.class).getView(), R.id.tvDoctorName));
        assertTrue(html(page(department, FragTechnology.class)).contains("Two catheterisation labs"));
        View services = page(department, FragServices.class).getView();
        // The service titles are read in list order; tapping one below opens its details on top of
        // the dashboard.
        assertEquals(Arrays.asList("Echocardiography", "Angioplasty"), texts(services, R.id.tvServiceTitle));

        tap(services, "Angioplasty");
        FragServicesDetails details = top(dashboard, FragServicesDetails.class);
        assertEquals("Angioplasty", text(details.getView(), R.id.tvServicesDetail));
        assertTrue(html(details).contains("balloons and stents"));
    }

    /**
     * FragServices shows the stored services without asking the server; with none stored it fetches
     * department_services and stores them. A department the server has no technology for shows the
     * no-record text and the server's message.
     */
    @Test
    public void servicesComeFromTheStoreElseFromTheServer() {
        // The stored rows are changed through a DatabaseHelper on the dashboard's context before
        // any department is opened.
        DatabaseHelper db = new DatabaseHelper(dashboard);
        ContentValues stored = new ContentValues();
        stored.put("title", "Echo (stored)");
        // The stored service with service_subid 1 is retitled with a stored marker. The services
        // page can only show that title if it reads the store, and the assertion below expects it
        // listed first.
        db.getWritableDatabase().update("tbl_services", stored, "service_subid = ?", new String[]{"1"});
        // Removing every stored service of department 4 leaves it with none. The later check on
        // db.getServices("4") shows that department is Neurology and that it was refilled.
        db.getWritableDatabase().delete("tbl_services", "departmentid = ?", new String[]{"4"});

        FragSubDeprt cardiology = openDepartment("Cardiology");
        assertEquals(Arrays.asList("Echo (stored)", "Angioplasty"), texts(page(cardiology, FragServices.class).getView(), R.id.tvServiceTitle));
        // The back arrow returns to the department list, where the next department is chosen.
        cardiology.getView().findViewById(R.id.ivBack).performClick();
        Device.settle();

        // The snackbar is checked right after the click, before Device.settle; the new screen is
        // read only after settling.
        Ui.click(top(dashboard, FragDepartment.class).getView(), "Neurology");
        assertTrue(Ui.snackbarShows(dashboard, "No technology details are available for this department"));
        Device.settle();
        FragSubDeprt neurology = top(dashboard, FragSubDeprt.class);
        assertEquals(Arrays.asList("Stroke unit", "EEG"), texts(page(neurology, FragServices.class).getView(), R.id.tvServiceTitle));
        // The two services fetched for department 4 are now stored.
        assertEquals(2, db.getServices("4").size());

        View technology = page(neurology, FragTechnology.class).getView();
        assertTrue(shown(technology, R.id.tvNoRecordFound));
    }

    /** Menu tab → Departments & Services → the department's row. */
    FragSubDeprt openDepartment(String title) {
        Screens.tab(dashboard, Screens.MENU);
        tap(top(dashboard, FragMenu.class).getView(), "Departments & Services");
        tap(top(dashboard, FragDepartment.class).getView(), title);
        return top(dashboard, FragSubDeprt.class);
    }

    /** The HTML the page's web view was given. */
    static String html(Fragment page) {
        WebView web = page.getView().findViewById(R.id.webview);
        // Only content passed through loadDataWithBaseURL is seen here; a page loaded with loadUrl
        // would not show up.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
