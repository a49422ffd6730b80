/*
 * Covers ActLogin's Google and Facebook buttons by capturing the activity each button starts for a
 * result. For Google, the test delivers a made-up sign-in reply through Robolectric's
 * receiveResult; an account with no linked user leads to a register dialog, then to a prefilled
 * ActSignUp, whose submission logs in. For Facebook, only the class of the started activity is
 * checked. Each test starts on ActLogin opened from the dashboard's menu, and tearDown calls
 * Device.stopServer.
 */
package com.welvenix.accounts;

import static com.welvenix.Ui.text;
import static com.welvenix.accounts.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * ActLogin's Google and Facebook buttons. (A Google account linked to a user, with a
 * photo, logging in: activity.SocialLoginPhotoTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.DeviceGeocoder.class)
public class SocialLoginTest {

    ActLogin login;

    @Before
    public void openLogin() throws Exception {
        ActDashboard dashboard = Device.launch();
        Screens.menu(dashboard).getView().findViewById(R.id.rlUserDetails).performClick();
        login = next(dashboard, ActLogin.class);
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    @Test
    public void aGoogleAccountWithNoUserOpensSignUpFilledInAndItsSignUpLogsIn() throws Exception {
        login.findViewById(R.id.cardGoogle).performClick();
        // The button starts Google sign-in for a result; its intent is kept so the reply can be
        // delivered against it.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The account JSON has a far-future expiration time, so the account is not expired when
        // the app reads it.
        String account = "{\"id\":\"google-2002\",\"email\":\"kavya@example.com\",\"givenName\":\"Kavya\",\"familyName\":\"Rao\","
                + "\"expirationTime\":\"" + Long.MAX_VALUE / 1000 + "\",\"obfuscatedIdentifier\":\"kavya\",\"grantedScopes\":[]}";
        // Hands the log-in screen a RESULT_OK reply carrying the account and a success status, as
        // the sign-in screen would.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        Device.settle();

        // An account not linked to any user is answered with a dialog; its tvYes button opens
        // sign-up.
        Dialog register = ShadowDialog.getLatestDialog();
        assertEquals("No account is linked to this login yet. Register to continue.", text(register.getWindow().getDecorView(), R.id.tvTxt));
        register.findViewById(R.id.tvYes).performClick();
        ActSignUp signUp = next(login, ActSignUp.class);
        View form = signUp.getWindow().getDecorView();
        assertEquals("Kavya", text(form, R.id.edtFirstName));
        assertEquals("Rao", text(form, R.id.edtLastName));
        assertEquals("kavya@example.com", text(form, R.id.edtEmailID));
        // The e-mail taken from the Google account is filled in but cannot be edited.
        assertFalse(form.findViewById(R.id.edtEmailID).isEnabled());

        // The rest of the form; a sign-up with a Google account needs no e-mail check.
        Screens.type(form, R.id.edtpassword, "garden42");
        signUp.findViewById(R.id.edtCurrentCity).performClick();
        Screens.pickCity(signUp, "Mysuru", "Karnataka", "India");
        signUp.findViewById(R.id.edtDateOfBirth).performClick();
        // Month 0 is January.
        Screens.pickDate(signUp, 1995, 0, 3);
        signUp.findViewById(R.id.rbFemale).performClick();
        signUp.findViewById(R.id.tvSubmit).performClick();
        Device.settle();
        // No verify step follows: this sign-up logs in at once and stores the profile it was
        // given.
        assertEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strLogin));
        assertEquals("kavya@example.com", App.sharePrefrences.getStringPref(PreferencesKeys.strEmail));
        assertEquals("Mysuru", App.sharePrefrences.getStringPref(PreferencesKeys.strCity));
        // The sign-up screen goes on to the dashboard.
        next(signUp, ActDashboard.class);
    }

    @Test
    public void theFacebookButtonStartsFacebooksLogIn() {
        login.findViewById(R.id.cardFB).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        // Only the class of the started activity is checked; Facebook's own screen never runs.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
    }
}
