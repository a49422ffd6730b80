package com.welvenix.care;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.welvenix.Ui;
import com.welvenix.utils.App;
import com.welvenix.utils.PreferencesKeys;

import org.robolectric.shadows.ShadowDialog;

/** What the care tests share besides {@link Ui}: the seeded user logged in, and picks in dialogs. */
final class Care {

    private Care() {
    }

    /** The prefs the app keeps for a logged-in user (as ActLogin stores them for the seeded user 1). */
    static void loggedInAsPriya() {
        App.sharePrefrences.setPref(PreferencesKeys.strLogin, "1");
        App.sharePrefrences.setPref(PreferencesKeys.strUserID, "1");
        App.sharePrefrences.setPref(PreferencesKeys.strAccessToken, "seed-token-1");
        App.sharePrefrences.setPref(PreferencesKeys.strFirstname, "Priya");
        App.sharePrefrences.setPref(PreferencesKeys.strLastname, "Sharma");
        App.sharePrefrences.setPref(PreferencesKeys.strEmail, "priya@example.com");
        App.sharePrefrences.setPref(PreferencesKeys.strGender, "Female");
        App.sharePrefrences.setPref(PreferencesKeys.strAddress, "");
        App.sharePrefrences.setPref(PreferencesKeys.strCity, "Pune");
        App.sharePrefrences.setPref(PreferencesKeys.strState, "Maharashtra");
        App.sharePrefrences.setPref(PreferencesKeys.strCountry, "India");
    }

    /** Sets the time in the time picker the app opened and presses its OK. */
    static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        Ui.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Presses the named button of the latest dialog. */
    static void press(int which) {
        Ui.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }
}
