/*
 * Drives the log-in screen, opened from the dashboard's menu tab, through sign-up, log-in, e-mail
 * verification, forgot-password and empty-field checks, and asserts the snackbar shown, whether
 * each screen finishes, and what App.sharePrefrences holds afterwards. Every test starts in
 * openLogin with ActLogin on top of the dashboard and ends in tearDown, which calls
 * Device.stopServer. logIn and fillSignUp fill the forms by typing and clicking the way a user
 * does. The preference checks each come after a Device.settle call.
 */
package com.welvenix.accounts;

import static com.welvenix.Ui.assertSnack;
import static com.welvenix.Ui.text;
import static com.welvenix.accounts.Screens.next;
import static com.welvenix.accounts.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.activity.ActForgetPass;
import com.welvenix.activity.ActLogin;
import com.welvenix.activity.ActSignUp;
import com.welvenix.utils.App;
import com.welvenix.utils.PreferencesKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sign up, log in and forgot password, from the menu tab through ActLogin. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.DeviceGeocoder.class)
public class SignUpLoginTest {

    ActDashboard dashboard;
    ActLogin login;
    /**
     * Root view of ActLogin's window; logIn types into the fields under it, so openLogin must set
     * it before any test calls logIn.
     */
    View form;

    @Before
    public void openLogin() throws Exception {
        // The dashboard has to exist first: the user-details row clicked next lives in its menu
        // fragment, and next is then given the dashboard that started the log-in screen.
        dashboard = Device.launch();
        Screens.menu(dashboard).getView().findViewById(R.id.rlUserDetails).performClick();
        login = next(dashboard, ActLogin.class);
        form = login.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    /**
     * Types both fields and clicks the login card without waiting, so each caller asserts the
     * snackbar or calls Device.settle itself before checking the outcome.
     */
    void logIn(String email, String password) {
        type(form, R.id.edtEmail, email);
        type(form, R.id.edtPassword, password);
        login.findViewById(R.id.cardLogin).performClick();
    }

    /** Fills ActSignUp's form as the user does: names, e-mail, password, city, date of birth, gender. */
    static void fillSignUp(ActSignUp signUp, String email) {
        View f = signUp.getWindow().getDecorView();
        type(f, R.id.edtFirstName, "Meera");
        type(f, R.id.edtLastName, "Iyer");
        type(f, R.id.edtEmailID, email);
        type(f, R.id.edtpassword, "garden42");
        // The city is set through a picker that this click opens, so the click must come before
        // Screens.pickCity.
        signUp.findViewById(R.id.edtCurrentCity).performClick();
        Screens.pickCity(signUp, "Chennai", "Tamil Nadu", "India");
        // The month passed is zero-based: 6 is July, which is why the sign-up test later reads
        // 21-07-1992 from the field.
        signUp.findViewById(R.id.edtDateOfBirth).performClick();
        Screens.pickDate(signUp, 1992, 6, 21);
        signUp.findViewById(R.id.rbFemale).performClick();
    }

    @Test
    public void signUpWithTheFormIsToldToVerifyAndLogsInOnceVerified() throws Exception {
        login.findViewById(R.id.llDontHaveAcc).performClick();
        ActSignUp signUp = next(login, ActSignUp.class);
        fillSignUp(signUp, "meera@example.com");
        // The city field joins city, state and country with ", ", and the date field shows
        // dd-MM-yyyy, so 1992, 6, 21 appears as 21-07-1992.
        assertEquals("Chennai, Tamil Nadu, India", text(signUp.getWindow().getDecorView(), R.id.edtCurrentCity));
        assertEquals("21-07-1992", text(signUp.getWindow().getDecorView(), R.id.edtDateOfBirth));
        signUp.findViewById(R.id.tvSubmit).performClick();
        // An unverified sign-up answers with the verify message, then the screen finishes without
        // logging anyone in, as the strLogin check shows.
        assertSnack(signUp, "Please verify your email address");
        Device.settle();
        assertTrue(signUp.isFinishing());
        assertNotEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strLogin));

        // Before verification, logging in with the same details is refused with the same message.
        logIn("meera@example.com", "garden42");
        assertSnack(login, "Please verify your email address");
        // Marks the new account verified on the test server, so the second log-in with the same
        // details goes through.
        Screens.call("verify?email=meera@example.com", null);
        logIn("meera@example.com", "garden42");
        Device.settle();
        assertEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strLogin));
        assertEquals("Meera", App.sharePrefrences.getStringPref(PreferencesKeys.strFirstname));
        assertEquals("Chennai", App.sharePrefrences.getStringPref(PreferencesKeys.strCity));
        assertEquals("Tamil Nadu", App.sharePrefrences.getStringPref(PreferencesKeys.strState));
        assertEquals("21-07-1992", App.sharePrefrences.getStringPref(PreferencesKeys.strDOB));
        assertEquals("Female", App.sharePrefrences.getStringPref(PreferencesKeys.strGender));
        // A successful log-in leaves the log-in screen having started the dashboard.
        assertEquals(ActDashboard.class.getName(), org.robolectric.Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInRefusesAWrongPasswordThenStoresTheUserAndReopensTheDashboardLoggedIn() {
        // A wrong password only shows the snackbar; the screen stays open for another try.
        logIn("priya@example.com", "wrong-pass");
        assertSnack(login, "Invalid e-mail address or password");
        assertFalse(login.isFinishing());

        logIn("priya@example.com", "secret123");
        Device.settle();
        assertEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strLogin));
        // The seeded account has user id 1, and its stored profile fields come from the server's
        // log-in reply.
        assertEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strUserID));
        assertEquals("priya@example.com", App.sharePrefrences.getStringPref(PreferencesKeys.strEmail));
        assertEquals("15-04-1990", App.sharePrefrences.getStringPref(PreferencesKeys.strDOB));
        assertEquals("Pune", App.sharePrefrences.getStringPref(PreferencesKeys.strCity));
        // The stored token differs from the seeded one, so log-in stores a token other than the
        // seeded one.
        assertNotEquals("seed-token-1", App.sharePrefrences.getStringPref(PreferencesKeys.strAccessToken));
        assertTrue(login.isFinishing());

        // The finished log-in screen started a fresh dashboard, whose menu now shows the user's
        // name, e-mail and the menu option icon.
        View menu = Screens.menu(next(login, ActDashboard.class)).getView();
        assertEquals("Priya Sharma", text(menu, R.id.tvUserName));
        assertEquals("priya@example.com", text(menu, R.id.tvUserEmail));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ivMenuOption).getVisibility());
    }

    @Test
    public void logInTakesAnEmailWhoseTopLevelDomainHasFourLetters() {
        logIn("priya@example.info", "secret123");
        // Past the app's email check: the server answers (no such user).
        assertSnack(login, "Invalid e-mail address or password");
    }

    @Test
    public void forgotPasswordRefusesAnEmptyOrUnknownEmailThenShowsTheMessageAndGoesBack() {
        login.findViewById(R.id.tvForgot).performClick();
        ActForgetPass forgot = next(login, ActForgetPass.class);
        // With the field empty, the request is refused on the screen itself.
        forgot.findViewById(R.id.cardForgetPass).performClick();
        assertSnack(forgot, "Please enter your email ID");

        type(forgot.getWindow().getDecorView(), R.id.edtEmail, "nobody@example.com");
        forgot.findViewById(R.id.cardForgetPass).performClick();
        assertSnack(forgot, "This e-mail address is not registered with us");
        Device.settle();
        // An unknown address keeps the screen open even after settling.
        assertFalse(forgot.isFinishing());

        type(forgot.getWindow().getDecorView(), R.id.edtEmail, "priya@example.com");
        forgot.findViewById(R.id.cardForgetPass).performClick();
        assertSnack(forgot, "Please check your email for reset instructions");
        Device.settle();
        // A registered address shows the reset message, and the screen finishes after settling.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void logInAndSignUpRefuseAnEmptyFieldAndSignUpATakenEmail() {
        // With both log-in fields empty, the e-mail message is the one shown.
        login.findViewById(R.id.cardLogin).performClick();
        assertSnack(login, "Please enter your email ID");

        login.findViewById(R.id.llDontHaveAcc).performClick();
        ActSignUp signUp = next(login, ActSignUp.class);
        // On an empty sign-up form the first-name message is the one shown.
        signUp.findViewById(R.id.tvSubmit).performClick();
        assertSnack(signUp, "Please enter your first name");

        // Reuses the seeded user's e-mail; the server refuses it, the screen stays open and no
        // log-in is stored.
        fillSignUp(signUp, "priya@example.com");
        signUp.findViewById(R.id.tvSubmit).performClick();
        assertSnack(signUp, "This e-mail address is already registered");
        Device.settle();
        assertFalse(signUp.isFinishing());
        assertNotEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strLogin));
    }

    @Test
    public void theToldToVerifyReplyEndsTheSlowConnectionWarning() throws Exception {
        // The timers are static fields of App, so their values are saved here and put back in
        // finally to keep later tests unaffected.
        int warnAt = App.TimmerSec1, warnAgainAt = App.TimmerSec2;
        // Sleeping two seconds and then idling lets any warning timer started by earlier screens
        // fire before the timers are shortened.
        Thread.sleep(2000);
        Screens.idle(); // any warning timer of the screens before is past its second second
        App.TimmerSec1 = 2; // the warning's seconds, brought forward
        App.TimmerSec2 = 2;
        try {
            logIn("arjun@example.com", "secret123");
            assertSnack(login, "Please verify your email address");
            // Sleeps, then idles several times so that a warning still pending would have been
            // shown; the test expects the verify reply to have stopped it.
            Thread.sleep(1500);
            for (int i = 0; i < 5; i++) Screens.idle();
            assertFalse(Ui.snackbars(login).contains(login.getString(R.string.strSlowInternetConnection)));
        } finally {
            App.TimmerSec1 = warnAt;
            App.TimmerSec2 = warnAgainAt;
        }
    }
}
