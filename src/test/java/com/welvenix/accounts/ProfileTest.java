/*
 * Each test logs one user in through the menu tab and reaches the profile actions from the menu's
 * option popup. Logout must clear the user's stored keys but keep the water tracker's weight and
 * the device's push token. A server reply for a session ended elsewhere must log out the same way.
 * The edit-profile form must come filled from the server and save its changes to the preferences
 * and the menu. The change-password form must reject bad input with one snackbar per check before
 * it changes the password. The shadowed Geocoder answers the city lookups that Screens.pickCity
 * sets up.
 */
package com.welvenix.accounts;

import static com.welvenix.Ui.assertSnack;
import static com.welvenix.Ui.text;
import static com.welvenix.accounts.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragChangePass;
import com.welvenix.fragments.FragEditProfile;
import com.welvenix.fragments.FragMenu;
import com.welvenix.utils.App;
import com.welvenix.utils.PreferencesKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log out (and any 401 reply), edit profile and change password, from FragMenu's popup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.DeviceGeocoder.class)
public class ProfileTest {

    /**
     * The dashboard reopened by the login, which is the activity every test drives.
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

    /**
     * A logged-out state is the login flag "0" with the email and token absent, read as null from
     * SharePrefrences. The menu of the next dashboard must also show the login prompt without the
     * option button. Screens.next asserts that the activity the old dashboard started is an
     * ActDashboard.
     */
    void assertLoggedOut() {
        assertEquals("0", App.sharePrefrences.getStringPref(PreferencesKeys.strLogin));
        assertNull(App.sharePrefrences.getStringPref(PreferencesKeys.strEmail));
        assertNull(App.sharePrefrences.getStringPref(PreferencesKeys.strAccessToken));
        View menu = Screens.menu(Screens.next(dashboard, ActDashboard.class)).getView();
        assertEquals("Do you want to login?", text(menu, R.id.tvUserName));
        assertEquals(View.GONE, menu.findViewById(R.id.ivMenuOption).getVisibility());
    }

    @Test
    public void logOutClearsTheUserButKeepsTheWaterTrackerAndDeviceKeys() {
        // The key is written directly, as the water tracker would, so that the test can see
        // whether logout spares it.
        App.sharePrefrences.setPref(PreferencesKeys.Sh_Weight, "62"); // saved earlier by the water tracker
        // The token is read before logout and its value is pinned below. Otherwise the later
        // equality could pass with null on both sides.
        String pushToken = App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token);
        Screens.popup(Screens.menu(dashboard), R.string.menu_LOGOUT);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle();
        assertEquals("62", App.sharePrefrences.getStringPref(PreferencesKeys.Sh_Weight));
        assertEquals("stand-in-push-token", pushToken);
        assertEquals(pushToken, App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token));
        assertLoggedOut();
    }

    @Test
    public void aReplyOfAnEndedSessionLogsOut() throws Exception {
        // The user logs in on another device, which ends this one's session.
        Screens.call("restapi/user_login", "email=priya%40example.com&password=secret123");
        // Opening the profile sends a request with this device's session, which the outside login
        // has ended. The app's handling of that reply must log it out.
        Screens.popup(Screens.menu(dashboard), R.string.menu_PROFILE);
        assertLoggedOut();
    }

    @Test
    public void editProfileIsFilledFromTheServerAndSavesTheChanges() {
        Screens.popup(Screens.menu(dashboard), R.string.menu_PROFILE);
        FragEditProfile edit = (FragEditProfile) Ui.top(dashboard);
        View form = edit.getView();
        assertEquals("Priya", text(form, R.id.edtFirstName));
        assertEquals("priya@example.com", text(form, R.id.edtEmailID));
        assertEquals("Pune, Maharashtra, India", text(form, R.id.edtCurrentCity));
        assertEquals("15-04-1990", text(form, R.id.edtDateOfBirth));
        assertTrue(((RadioButton) form.findViewById(R.id.rbFemale)).isChecked());

        // An empty first name is refused with a snackbar before anything is saved.
        type(form, R.id.edtFirstName, "");
        form.findViewById(R.id.tvSubmit).performClick();
        assertSnack(dashboard, "Please enter your first name");

        type(form, R.id.edtFirstName, "Priyanka");
        // The tap opens the Places picker for result. pickCity types and selects the city, then
        // runs the app's address lookup against the shadowed Geocoder.
        form.findViewById(R.id.edtCurrentCity).performClick();
        Screens.pickCity(dashboard, "Nagpur", "Maharashtra", "India");
        assertEquals("Nagpur, Maharashtra, India", text(form, R.id.edtCurrentCity));
        form.findViewById(R.id.tvSubmit).performClick();
        Device.settle();
        // The saved city is the locality alone, while the field shows the full line. The date of
        // birth, which was left untouched, must survive the save.
        assertEquals("Priyanka", App.sharePrefrences.getStringPref(PreferencesKeys.strFirstname));
        assertEquals("Nagpur", App.sharePrefrences.getStringPref(PreferencesKeys.strCity));
        assertEquals("15-04-1990", App.sharePrefrences.getStringPref(PreferencesKeys.strDOB));
        FragMenu menu = (FragMenu) Ui.top(dashboard);
        // The menu's name joins the new first name with the surname already on the account.
        assertEquals("Priyanka Sharma", text(menu.getView(), R.id.tvUserName));
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPasswordThenChangesIt() throws Exception {
        Screens.popup(Screens.menu(dashboard), R.string.menu_CHANGEPASS);
        View form = ((FragChangePass) Ui.top(dashboard)).getView();
        // With every field empty, the old password is the first check to fail.
        form.findViewById(R.id.cardChangePass).performClick();
        assertSnack(dashboard, "Please enter your old password");

        type(form, R.id.edtOldPass, "secret123");
        type(form, R.id.edtNewPass, "newpass77");
        type(form, R.id.edtConfirmPass, "otherpass77");
        form.findViewById(R.id.cardChangePass).performClick();
        assertSnack(dashboard, "The new password and the confirmed password do not match");

        type(form, R.id.edtNewPass, "secret123");
        type(form, R.id.edtConfirmPass, "secret123");
        form.findViewById(R.id.cardChangePass).performClick();
        assertSnack(dashboard, "The new password must differ from the old password");

        type(form, R.id.edtNewPass, "newpass77");
        // The confirmation is compared case by case, so a copy that differs only in letter case
        // counts as a mismatch.
        type(form, R.id.edtConfirmPass, "NEWPASS77"); // differs only in case: not confirmed
        form.findViewById(R.id.cardChangePass).performClick();
        assertSnack(dashboard, "The new password and the confirmed password do not match");

        type(form, R.id.edtOldPass, "secret999");
        type(form, R.id.edtNewPass, "newpass77");
        type(form, R.id.edtConfirmPass, "newpass77");
        form.findViewById(R.id.cardChangePass).performClick();
        assertSnack(dashboard, "Your old password is incorrect");

        type(form, R.id.edtOldPass, "secret123");
        form.findViewById(R.id.cardChangePass).performClick();
        assertSnack(dashboard, "Your password has been updated successfully");
        Device.settle();
        assertTrue(Ui.top(dashboard) instanceof FragMenu);
        // An outside login with the new password confirms that the server stored it, since status
        // "1" is a successful login reply.
        assertTrue(Screens.call("restapi/user_login", "email=priya%40example.com&password=newpass77").contains("\"status\":\"1\""));
    }
}
