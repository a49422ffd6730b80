/*
 * Books appointments with doctor 1 through the dashboard's make-an-appointment form on a 411 by
 * 1400 dp screen, checking each refusal message in Ui.seen and which fragment is on top. Each test
 * starts with Care.loggedInAsPriya and then Ui.launch, and ends with Device.stopServer. The tests
 * move through the screens with helpers. form asserts that the form is on top.
 * pickDateAndFirstSlot and fillPatient complete the date and patient rows, dayCell finds a
 * calendar cell by its date, and nextDay picks future working days. bookElsewhere posts a
 * competing booking straight to the test server.
 */
package com.welvenix.care;

import static com.welvenix.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragHome;
import com.welvenix.fragments.FragMakeAppSuccess;
import com.welvenix.fragments.FragMakeAppointment;
import com.welvenix.fragments.FragMakeAppointmentDateTime;
import com.welvenix.fragments.FragPatientDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Make an appointment (doctor 1, Dr. Asha Menon, works MONDAY, WEDNESDAY and FRIDAY). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class AppointmentTest {

    ActDashboard dashboard;

    @Before
    public void setUp() throws Exception {
        // Runs before the dashboard is launched, so the dashboard starts from the state it sets
        // up.
        Care.loggedInAsPriya();
        dashboard = Ui.launch();
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    @Test
    public void appointmentWithDoctorDateSlotAndPatientIsMade() {
        Ui.tap(Ui.screen(dashboard), "Make an Appointment");
        Ui.tap(form().findViewById(R.id.cardDoctor));
        // The doctor list is the top fragment here; choosing a doctor returns to the form, which
        // form() asserts.
        Ui.tap(Ui.top(dashboard).getView(), "Dr. Asha Menon");
        assertEquals("Dr. Asha Menon", text(form(), R.id.tvDoctorName));

        // The first future day doctor 1 works, so the calendar offers slots for it.
        Calendar day = nextDay(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY);
        String slot = pickDateAndFirstSlot(day);
        // The form shows the date as dd/MM/yyyy, while the success message uses MM-dd-yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()), text(form(), R.id.tvSelectedDate));
        assertEquals(slot, text(form(), R.id.tvSelectedTime));

        fillPatient("9800000000");
        assertEquals("Priya Sharma", text(form(), R.id.tvPatientName));

        Ui.tap(form().findViewById(R.id.cardRequestAppointment));
        assertTrue(Ui.top(dashboard) instanceof FragMakeAppSuccess);
        String booked = "Your appointment is booked for " + new SimpleDateFormat("MM-dd-yyyy").format(day.getTime()) + " at " + slot;
        // Passing Ui.seen as the message makes a failure list every text seen.
        assertTrue(Ui.seen.toString(), Ui.seen.contains(booked));
        // The success screen's back arrow ends on the home tab's root.
        Ui.tap(Ui.top(dashboard).getView().findViewById(R.id.ivBack));
        assertTrue(String.valueOf(Ui.top(dashboard)), Ui.top(dashboard) instanceof FragHome);
    }

    @Test
    public void aSlotTakenMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        Ui.tap(Ui.screen(dashboard), "Make an Appointment");
        Ui.tap(form().findViewById(R.id.cardDoctor));
        Ui.tap(Ui.top(dashboard).getView(), "Dr. Asha Menon");
        Calendar day = nextDay(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY);
        String slot = pickDateAndFirstSlot(day);
        fillPatient("9800000000");

        // Books the same date and slot from outside the app before submitting, so the app's
        // request finds the slot taken.
        bookElsewhere(new SimpleDateFormat("MM-dd-yyyy").format(day.getTime()), slot);
        Ui.tap(form().findViewById(R.id.cardRequestAppointment));
        // A refused booking leaves the form on top so another slot can be chosen.
        assertTrue(Ui.top(dashboard) instanceof FragMakeAppointment);
        assertTrue(Ui.seen.contains("This time slot is already booked. Please choose another one."));
    }

    @Test
    public void daysTheDoctorDoesNotWorkAndPastDaysCannotBePicked() {
        Ui.tap(Ui.screen(dashboard), "Make an Appointment");
        // Opening the calendar before a doctor is chosen is refused.
        Ui.tap(form().findViewById(R.id.cardDatePicker));
        assertTrue(Ui.seen.contains("Please select a doctor"));

        Ui.tap(form().findViewById(R.id.cardDoctor));
        Ui.tap(Ui.top(dashboard).getView(), "Dr. Asha Menon");
        Ui.tap(form().findViewById(R.id.cardDatePicker));
        // Doctor 1 does not work Tuesday but works Monday, so only Monday's cell is enabled.
        Calendar tuesday = nextDay(Calendar.TUESDAY), monday = nextDay(Calendar.MONDAY), yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        assertFalse(dayCell(tuesday).isEnabled());
        assertTrue(dayCell(monday).isEnabled());
        // Yesterday is only checked when it is in the current month, because dayCell looks only
        // through the shown month page and would find no cell.
        if (yesterday.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) assertFalse(dayCell(yesterday).isEnabled());

        // Submitting the date screen without a slot is refused.
        Ui.tap(Ui.top(dashboard).getView().findViewById(R.id.rlSubmit));
        assertTrue(Ui.seen.contains("Please pick a time slot"));
    }

    @Test
    public void aSlotPickedForOneDayIsNotSubmittedWithAnotherDay() {
        Ui.tap(Ui.screen(dashboard), "Make an Appointment");
        Ui.tap(form().findViewById(R.id.cardDoctor));
        Ui.tap(Ui.top(dashboard).getView(), "Dr. Asha Menon");
        Calendar first = nextDay(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY);
        Ui.tap(form().findViewById(R.id.cardDatePicker));
        View screen = Ui.top(dashboard).getView();
        // The calendar opens on the current month, so a day in the next month needs one page
        // forward.
        if (first.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) Ui.tap(screen.findViewById(R.id.ivNext));
        Ui.tap(dayCell(first));
        List<String> slots = Ui.texts(screen.findViewById(R.id.recyclerDateTime));
        Ui.tap(screen.findViewById(R.id.recyclerDateTime), slots.get(0));

        // Steps to the next working day after the first; for example, a Friday gives the following
        // Monday.
        Calendar second = (Calendar) first.clone();
        do second.add(Calendar.DATE, 1);
        while (!Arrays.asList(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY).contains(second.get(Calendar.DAY_OF_WEEK)));
        if (second.get(Calendar.MONTH) != first.get(Calendar.MONTH)) Ui.tap(screen.findViewById(R.id.ivNext));
        Ui.tap(dayCell(second));
        // Tapping another day drops the slot picked for the first, so submit is refused and the
        // date screen stays on top.
        Ui.tap(screen.findViewById(R.id.rlSubmit));
        assertTrue(Ui.seen.toString(), Ui.seen.contains("Please pick a time slot"));
        assertTrue(Ui.top(dashboard) instanceof FragMakeAppointmentDateTime);
    }

    @Test
    public void requestFromTheProfileNeedsDateAndPatientAndThePatientFormNeedsAName() {
        Ui.tap(dashboard.findViewById(R.id.tab_search));
        Ui.tap(Ui.screen(dashboard), "Dr. Asha Menon");
        Ui.tap(Ui.top(dashboard).getView().findViewById(R.id.cardRequestAppointment));
        // Opened from the doctor's profile, the form hides ivArrow1.
        assertEquals(View.INVISIBLE, form().findViewById(R.id.ivArrow1).getVisibility());
        Ui.tap(form().findViewById(R.id.cardRequestAppointment));
        // The date is checked before the patient.
        assertTrue(Ui.seen.contains("Please select a date"));

        pickDateAndFirstSlot(nextDay(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY));
        Ui.tap(form().findViewById(R.id.cardRequestAppointment));
        assertTrue(Ui.seen.contains("Please add patient details"));

        Ui.tap(form().findViewById(R.id.cardPatient));
        ((EditText) Ui.top(dashboard).getView().findViewById(R.id.edtPatientName)).setText("");
        Ui.tap(Ui.top(dashboard).getView().findViewById(R.id.tvSubmit));
        assertTrue(Ui.top(dashboard) instanceof FragPatientDetails);
        assertTrue(Ui.seen.contains("Please enter the patient's name"));
    }

    View form() {
        // Every helper reaches the form through here, so a step that left another screen on top
        // fails with that screen's name as the message.
        assertTrue(String.valueOf(Ui.top(dashboard)), Ui.top(dashboard) instanceof FragMakeAppointment);
        return Ui.top(dashboard).getView();
    }

    /** Date row → the day in the calendar → the first free slot → submit; returns that slot. */
    String pickDateAndFirstSlot(Calendar day) {
        Ui.tap(form().findViewById(R.id.cardDatePicker));
        View screen = Ui.top(dashboard).getView();
        assertTrue(Ui.top(dashboard) instanceof FragMakeAppointmentDateTime);
        // nextDay results lie at most seven days ahead, so one page forward is always enough.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) Ui.tap(screen.findViewById(R.id.ivNext));
        Ui.tap(dayCell(day));
        List<String> slots = Ui.texts(screen.findViewById(R.id.recyclerDateTime));
        // A future working day must offer at least one free slot, or the booking tests cannot go
        // on.
        assertFalse(slots.isEmpty());
        Ui.tap(screen.findViewById(R.id.recyclerDateTime), slots.get(0));
        Ui.tap(screen.findViewById(R.id.rlSubmit));
        // Returned so callers can compare it with the form and the success message.
        return slots.get(0);
    }

    /** Patient row → the form filled from the profile, plus a mobile number → submit. */
    void fillPatient(String mobile) {
        Ui.tap(form().findViewById(R.id.cardPatient));
        View patient = Ui.top(dashboard).getView();
        // The patient form starts with the city from the profile, joined as city, state and
        // country.
        assertEquals("Pune, Maharashtra, India", text(patient, R.id.edtCity));
        ((EditText) patient.findViewById(R.id.edtMobile)).setText(mobile);
        Ui.tap(patient.findViewById(R.id.tvSubmit));
    }

    /** The calendar's cell for the day, in the month page that holds it. */
    View dayCell(Calendar day) {
        // Searches only the calendarView of the date screen on top; a missing cell fails the test
        // here.
        View cell = dayCell(Ui.top(dashboard).getView().findViewById(R.id.calendarView), day);
        assertNotNull(cell);
        return cell;
    }

    /**
     * Depth-first search that skips any view not VISIBLE along with its children, so hidden month
     * pages are passed over. For a DayView, it reads getDate by reflection and compares the result
     * with CalendarDay.from(day). It returns the first match in child order, or null.
     */
    static View dayCell(View v, Calendar day) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getClass().getSimpleName().equals("DayView")) {
            try {
                Method getDate = v.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                return CalendarDay.from(day).equals(getDate.invoke(v)) ? v : null;
            } catch (Exception e) {
                // A reflection failure becomes a test failure instead of a silent null.
                throw new AssertionError(e);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) v).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first day after today that falls on one of the weekdays. */
    static Calendar nextDay(int... weekdays) {
        // Adds a day before each check, so today is never returned; on a Wednesday,
        // nextDay(MONDAY, WEDNESDAY, FRIDAY) gives Friday. With no weekdays given, the loop never
        // ends.
        Calendar day = Calendar.getInstance();
        while (true) {
            day.add(Calendar.DATE, 1);
            for (int w : weekdays) if (day.get(Calendar.DAY_OF_WEEK) == w) return day;
        }
    }

    /** Another booking of the same slot, made from elsewhere while the user fills the form. */
    static void bookElsewhere(String date, String time) throws Exception {
        // Posts straight to the test server's booking endpoint as user 1 with the seeded token,
        // for patient Other and doctor 1.
        HttpURLConnection c = (HttpURLConnection) new URL(Device.server.baseUrl() + "restapi/make_an_appointment").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("reliance-api-header-key", "YOUR_API_HEADER_KEY");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The slot text is URL-encoded so it fits the form-encoded body.
        c.getOutputStream().write(("userid=1&accesstoken=seed-token-1&patientname=Other&docid=1&appointmentdate=" + date
                + "&appointmenttime=" + URLEncoder.encode(time, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        // Fails unless the reply contains status 1, so the slot is known to be taken before the
        // app submits.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"1\""));
    }
}
