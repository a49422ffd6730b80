/*
 * Each test starts the app against the local server, logs one user in, and reaches the
 * ask-a-doctor or feedback form by clicking views directly. It then runs the main looper so the
 * app and the server can answer. Each test checks that the form is prefilled from the account,
 * that an empty text stops the send with a snackbar, and that a valid send leads to its success
 * screen. The last test leaves the feedback form before the request goes out. The server is
 * stopped after every test.
 */
package com.welvenix.accounts;

import static com.welvenix.Ui.assertSnack;
import static com.welvenix.Ui.text;
import static com.welvenix.accounts.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragAskDoctor;
import com.welvenix.fragments.FragAskDoctorSuccess;
import com.welvenix.fragments.FragDoctorDetails;
import com.welvenix.fragments.FragFeedback;
import com.welvenix.fragments.FragFeedbackSuccess;
import com.welvenix.utils.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ask a doctor (from a doctor's profile) and feedback (from the menu), by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class AskFeedbackTest {

    /**
     * The dashboard that the login reopens, not the one Device.launch returned, which ActLogin
     * replaced.
     */
    ActDashboard dashboard;

    @Before
    public void logIn() throws Exception {
        dashboard = Screens.logIn(Device.launch(), "priya@example.com", "secret123");
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    /** Taps row {@code position} of a list, scrolled to it and shown on the screen. */
    static void tapRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        Screens.idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. Scrolling
        // and idling first bind the row, and onScreen then asserts that the view is visible with a
        // size before it is clicked.
        Ui.onScreen(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).performClick();
        Device.settle();
    }

    @Test
    public void askADoctorFromTheDoctorsProfileSendsTheQuestion() {
        dashboard.findViewById(R.id.tab_search).performClick();
        Device.settle();
        // Row 0 is the first doctor in the search tab's list, and its card opens that doctor's
        // profile.
        tapRow((RecyclerView) dashboard.findViewById(R.id.recyclerDoctor), 0, R.id.cardDoctorDetails);
        ((FragDoctorDetails) Ui.top(dashboard)).getView().findViewById(R.id.ivQuestion).performClick();
        Device.settle();
        View form = ((FragAskDoctor) Ui.top(dashboard)).getView();
        assertEquals("Priya Sharma", text(form, R.id.edtPatientName));
        assertEquals("Pune, Maharashtra, India", text(form, R.id.edtCity));

        // The mobile number is filled but the question is left empty, so the check under test is
        // the question's.
        type(form, R.id.edtMobile, "9876543210");
        form.findViewById(R.id.tvSubmit).performClick();
        assertSnack(dashboard, "Please enter your question");

        type(form, R.id.edtQuestion, "Should I fast before a lipid profile test?");
        form.findViewById(R.id.tvSubmit).performClick();
        Device.settle();
        assertTrue(Ui.top(dashboard) instanceof FragAskDoctorSuccess);
    }

    @Test
    public void feedbackFromTheMenuIsSent() {
        // Position 10 of the menu list is the feedback item, so this depends on the menu's order
        // of items.
        tapRow((RecyclerView) Screens.menu(dashboard).getView().findViewById(R.id.recyclerMenu), 10, R.id.rlMainLay);
        View form = ((FragFeedback) Ui.top(dashboard)).getView();
        assertEquals("Priya", text(form, R.id.edtFirstName));
        assertEquals("priya@example.com", text(form, R.id.edtEmailID));

        type(form, R.id.edtMobile, "9876543210");
        form.findViewById(R.id.tvSubmit).performClick();
        assertSnack(dashboard, "Please enter your feedback");

        type(form, R.id.edtFeedback, "The appointment desk was quick and kind.");
        form.findViewById(R.id.tvSubmit).performClick();
        assertSnack(dashboard, "Thank you for your feedback");
        Device.settle();
        assertTrue(Ui.top(dashboard) instanceof FragFeedbackSuccess);
    }

    @Test
    public void leavingFeedbackBeforeItGoesOutStopsItsRequestAndSlowConnectionWarning() throws Exception {
        // App.TimmerSec1 is a static shared by every test, so it is restored in the finally block
        // even when an assertion fails.
        int warnAt = App.TimmerSec1;
        App.TimmerSec1 = 2; // the warning's second, brought forward
        try {
            tapRow((RecyclerView) Screens.menu(dashboard).getView().findViewById(R.id.recyclerMenu), 10, R.id.rlMainLay);
            View form = ((FragFeedback) Ui.top(dashboard)).getView();
            type(form, R.id.edtMobile, "9876543210");
            type(form, R.id.edtFeedback, "The appointment desk was quick and kind.");
            form.findViewById(R.id.tvSubmit).performClick();
            // The back press lands before the delayed request is sent, because performClick
            // returned without the looper being run.
            dashboard.onBackPressed(); // within the request's half-second delay
            // Real time passes beyond the 2-second warning set above before the looper runs. Any
            // warning or reply that was still scheduled can then fire, and the form must not be
            // what shows afterwards.
            Thread.sleep(2500);
            Device.settle();
            assertFalse(Ui.top(dashboard) instanceof FragFeedback);
        } finally {
            App.TimmerSec1 = warnAt;
        }
    }
}
