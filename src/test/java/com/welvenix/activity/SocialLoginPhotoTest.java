/*
 * Logs in through Google as seeded user 1, whose account carries a photo URL on the test server,
 * and checks that the log-in is stored. ActLogin is built directly after Device.launch instead of
 * being reached through the menu, and the sign-in reply is delivered with receiveResult. The
 * stored photo must be the server's photos/1 address rather than the images URL sent in the
 * account.
 */
package com.welvenix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.utils.App;
import com.welvenix.utils.PreferencesKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Google log-in of an account with a profile photo; the photo goes up with social_login. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginPhotoTest {

    @Test
    public void googleLogInWithPhotoReachesTheServerAndLogsIn() throws Exception {
        Device.launch();
        // Builds the log-in screen on its own after the launch rather than opening it from the
        // dashboard's menu.
        ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
        Device.settle();
        login.findViewById(R.id.cardGoogle).performClick();
        // Captures the sign-in intent so the made-up reply can be delivered against it.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;

        // The Google sign-in screen answers for the seeded user 1, whose account has a photo.
        String account = "{\"id\":\"google-1001\",\"email\":\"priya@example.com\",\"givenName\":\"Priya\",\"familyName\":\"Sharma\","
                + "\"photoUrl\":\"" + Device.server.baseUrl() + "images/priya.png\",\"expirationTime\":\"" + Long.MAX_VALUE / 1000
                + "\",\"obfuscatedIdentifier\":\"priya\",\"grantedScopes\":[]}";
        Intent answer = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, answer);
        Device.settle();

        assertEquals("1", App.sharePrefrences.getStringPref(PreferencesKeys.strLogin));
        // The stored photo is the server's photos/1 address, not the images URL sent in the
        // account.
        assertEquals(Device.server.baseUrl() + "photos/1", App.sharePrefrences.getStringPref(PreferencesKeys.strPhoto));
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }
}
