/*
 * Registers a user through the API service with a multipart form that has no date-of-birth field,
 * then writes that user's login flag, id and access token into the preferences. It opens the
 * profile editor and checks that the birth date field is empty. Tapping the field shows the date
 * picker, a date is set through onDateSet, and the profile is submitted. The check is the date of
 * birth the preferences hold after the save.
 */
package com.welvenix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.welvenix.Device;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.responces.RegisterResponce;
import com.welvenix.utils.App;
import com.welvenix.utils.PreferencesKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** A user who signed up without a date of birth picks one and saves the profile. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileNoBirthDateTest {

    @Test
    public void userWithNoBirthDatePicksOneAndSaves() throws Exception {
        ActDashboard dashboard = Device.launch();
        // A social sign-up gives the server a user with no date of birth; that user is logged in.
        Map<String, RequestBody> signUp = new HashMap<>();
        // Each pair is a form field name and its value, turned into a request part below; no date
        // of birth is among them.
        String[][] fields = {{"firstname", "Meera"}, {"lastname", "Iyer"}, {"email", "meera@example.com"}, {"googleid", "google-2002"},
                {"gender", "Female"}, {"city", "Pune"}, {"state", "Maharashtra"}, {"country", "India"}};
        for (String[] f : fields) signUp.put(f[0], App.createPartFromString(f[1]));
        // execute() makes the call synchronously, so the body is ready on the next line; its data
        // gives the user id and access token stored next.
        RegisterResponce user = App.getRetrofitApiService().register(signUp).execute().body();
        // The login flag, user id and access token together make the new user the logged-in one.
        App.sharePrefrences.setPref(PreferencesKeys.strLogin, "1");
        App.sharePrefrences.setPref(PreferencesKeys.strUserID, user.data.userid);
        App.sharePrefrences.setPref(PreferencesKeys.strAccessToken, user.data.accesstoken);

        FragEditProfile profile = new FragEditProfile();
        dashboard.pushFragment(profile);
        Device.settle();
        assertEquals("", profile.edtDateOfBirth.getText().toString());

        profile.edtDateOfBirth.performClick();
        Device.settle();
        // The picker is found by the "Birthdate" tag it was shown with after the tap, and must be
        // added for the test to go on.
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment)
                dashboard.getSupportFragmentManager().findFragmentByTag("Birthdate");
        assertTrue(picker.isAdded());
        // The month is zero-based, as Calendar numbers it: 3 is April, so 1990, 3, 15 is saved as
        // 15-04-1990 in day-month-year form.
        profile.onDateSet(picker, 1990, 3, 15);
        profile.tvSubmit.performClick();
        Device.settle();

        assertEquals("15-04-1990", App.sharePrefrences.getStringPref(PreferencesKeys.strDOB));
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }
}
