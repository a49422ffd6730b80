/*
 * Tests the search tab's two pages, doctors and departments, which are child fragments of
 * FragSearchDrptDoc. A search types into a page's field and taps its search button (searchDoctor,
 * searchDepartment); the listed names are then read back as texts. The department filter is chosen
 * from a dialog. The tests cover fetching doctors when none are stored, filtering by name and
 * department together, and matching departments by name, overview or service text. They also cover
 * the no-record state and the back arrow, which the screen has only when opened from home.
 */
package com.welvenix.screens;

import static com.welvenix.Ui.tap;
import static com.welvenix.Ui.texts;
import static com.welvenix.Ui.top;
import static com.welvenix.screens.Screens.page;
import static com.welvenix.screens.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragDoctorDetails;
import com.welvenix.fragments.FragHome;
import com.welvenix.fragments.FragSearchDepartment;
import com.welvenix.fragments.FragSearchDoctor;
import com.welvenix.fragments.FragSearchDrptDoc;
import com.welvenix.fragments.FragSubDeprt;
import com.welvenix.utils.App;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The search tab's doctors and departments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTest {

    ActDashboard dashboard;

    @Before
    public void setUp() throws Exception {
        dashboard = Device.launch();
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    /** Doctors by name and by department, refreshed by list_all_doctors; one opens. */
    @Test
    public void findADoctorByNameAndDepartmentAndOpenOne() {
        // No doctor stored yet: the page fetches them (list_all_doctors) and stores the total.
        new DatabaseHelper(dashboard).getWritableDatabase().delete("tbl_doctor", null, null);
        // The stored total is reset along with the table; the assertion below expects it to become
        // 5, the number of doctors fetched.
        App.sharePrefrences.setPref(PreferencesKeys.strTotalDoctor, 0);
        Screens.tab(dashboard, Screens.SEARCH);
        View doctors = page(top(dashboard, FragSearchDrptDoc.class), FragSearchDoctor.class).getView();
        assertEquals(Arrays.asList("Dr. Asha Menon", "Dr. Leena Dsouza", "Dr. Neha Joshi", "Dr. Ravi Kulkarni", "Dr. Sameer Rao"),
                texts(doctors, R.id.tvDoctorName));
        assertEquals(5, App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDoctor));

        // Upper case and a trailing space are expected to still match the one doctor, so the
        // search ignores both.
        searchDoctor(doctors, "NEHA ");
        assertEquals(Arrays.asList("Dr. Neha Joshi"), texts(doctors, R.id.tvDoctorName));
        // An empty search clears the name filter before the department filter is tried.
        searchDoctor(doctors, "");

        tap(doctors, "All Departments");
        // The department rows are in a dialog, so they are tapped through the latest dialog's
        // decor view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cardiology");
        // The department field now shows the chosen department in place of "All Departments".
        assertEquals("Cardiology", ((TextView) doctors.findViewById(R.id.etSelectDerpt)).getText().toString());
        assertEquals(Arrays.asList("Dr. Asha Menon", "Dr. Ravi Kulkarni"), texts(doctors, R.id.tvDoctorName));
        // A name search inside the chosen department narrows the list further, to one doctor.
        searchDoctor(doctors, "ravi");
        assertEquals(Arrays.asList("Dr. Ravi Kulkarni"), texts(doctors, R.id.tvDoctorName));

        tap(doctors, "Dr. Ravi Kulkarni");
        FragDoctorDetails details = top(dashboard, FragDoctorDetails.class);
        assertEquals("Dr. Ravi Kulkarni", ((TextView) details.getView().findViewById(R.id.tvDocName)).getText().toString());
    }

    /** Text typed but not searched yet, then a department: that department's doctors matching it. */
    @Test
    public void typedTextThenADepartmentShowsThatDepartmentsMatchingDoctors() {
        Screens.tab(dashboard, Screens.SEARCH);
        View doctors = page(top(dashboard, FragSearchDrptDoc.class), FragSearchDoctor.class).getView();
        ((EditText) doctors.findViewById(R.id.etSearchDoctor)).setText("ra");     // Ravi (Cardiology), Sameer Rao (Paediatrics)
        // The text was only typed, not searched. Choosing the department still applies it, so the
        // list holds only the Cardiology doctor who matches it.
        tap(doctors, "All Departments");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cardiology");
        assertEquals(Arrays.asList("Dr. Ravi Kulkarni"), texts(doctors, R.id.tvDoctorName));
    }

    /** Departments by name, by overview text and by service text; one opens. */
    @Test
    public void searchDepartmentsByNameOverviewAndServicesAndOpenOne() {
        Screens.tab(dashboard, Screens.SEARCH);
        View departments = page(top(dashboard, FragSearchDrptDoc.class), FragSearchDepartment.class).getView();
        assertEquals(Arrays.asList("Cardiology", "Neurology", "Orthopaedics", "Paediatrics"), texts(departments, R.id.tvDeprt));

        searchDepartment(departments, "Cardio");
        assertEquals(Arrays.asList("Cardiology"), texts(departments, R.id.tvDeprt));
        // "spine" matches only on Orthopaedics' overview text, not on any department name.
        searchDepartment(departments, "spine");     // Orthopaedics' overview
        assertEquals(Arrays.asList("Orthopaedics"), texts(departments, R.id.tvDeprt));
        // Lower-case "eeg" matches the EEG service of Neurology.
        searchDepartment(departments, "eeg");       // a service of Neurology
        assertEquals(Arrays.asList("Neurology"), texts(departments, R.id.tvDeprt));

        tap(departments, "Neurology");
        FragSubDeprt department = top(dashboard, FragSubDeprt.class);
        assertEquals("Neurology", ((TextView) department.getView().findViewById(R.id.tvHeaderDeprt)).getText().toString());
    }

    @Test
    public void searchesThatMatchNothingShowTheNoRecordText() {
        Screens.tab(dashboard, Screens.SEARCH);
        FragSearchDrptDoc search = top(dashboard, FragSearchDrptDoc.class);
        View doctors = page(search, FragSearchDoctor.class).getView();
        View departments = page(search, FragSearchDepartment.class).getView();

        // With no match, the no-record text is shown and the list is hidden; the department page
        // is checked the same way.
        searchDoctor(doctors, "nobody");
        assertTrue(shown(doctors, R.id.tvNoRecordFound));
        assertFalse(shown(doctors, R.id.recyclerDoctor));
        searchDepartment(departments, "dentistry");
        assertTrue(shown(departments, R.id.tvNoRecordFound));
        assertFalse(shown(departments, R.id.recyclerViewDeprt));
    }

    /** Opened from home ("find a doctor") the screen has a back arrow that returns home; as the tab's root it has none. */
    @Test
    public void findADoctorFromHomeGoesBackHome() {
        // From home, "Find a Doctor" pushes the search screen on top of the home screen.
        tap(top(dashboard, FragHome.class).getView(), "Find a Doctor");
        View fromHome = top(dashboard, FragSearchDrptDoc.class).getView();
        assertTrue(shown(fromHome, R.id.ivBack));
        fromHome.findViewById(R.id.ivBack).performClick();
        Device.settle();
        top(dashboard, FragHome.class);

        Screens.tab(dashboard, Screens.SEARCH);
        // When the search screen is the tab's root, its back arrow is not visible.
        assertFalse(shown(top(dashboard, FragSearchDrptDoc.class).getView(), R.id.ivBack));
    }

    /**
     * Setting the text alone is not treated as a search here; the button tap runs it, then
     * Device.settle.
     */
    static void searchDoctor(View page, String text) {
        ((EditText) page.findViewById(R.id.etSearchDoctor)).setText(text);
        page.findViewById(R.id.rlSearchDoctorBtn).performClick();
        Device.settle();
    }

    static void searchDepartment(View page, String text) {
        ((EditText) page.findViewById(R.id.etSearchDeprt)).setText(text);
        page.findViewById(R.id.rlSearchDeprtBtn).performClick();
        Device.settle();
    }
}
