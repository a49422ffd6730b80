package com.welvenix.care;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.utils.App;
import com.welvenix.utils.PreferencesKeys;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The user's hands for these tests: taps on what the screen shows, picks in dialogs, reading the screen. */
final class Ui {

    static ActDashboard dashboard;
    /** The snackbar messages seen since the last tap. */
    static final List<String> seen = new ArrayList<>();

    private Ui() {
    }

    static ActDashboard launch() throws Exception {
        seen.clear();
        dashboard = Device.launch();
        return dashboard;
    }

    /** Device.settle(), noting each snackbar message that shows meanwhile. */
    static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (String s : snackbars(dashboard)) if (!seen.contains(s)) seen.add(s);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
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

    /** The fragment the current tab shows. */
    static Fragment top(ActDashboard dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the shown text (its nearest clickable holder), then lets the app and the server answer. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("on screen: " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        tap(v);
    }

    static void tap(View v) {
        seen.clear();
        v.performClick();
        settle();
    }

    /** Sets the time in the time picker the app opened and presses its OK. */
    static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Presses the named button of the latest dialog. */
    static void press(int which) {
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown texts under root, in screen order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, false);
        return out;
    }

    /** The snackbar messages showing in the activity's window. */
    static List<String> snackbars(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(screen(activity), out, true);
        return out;
    }

    private static void collect(View v, List<String> out, boolean snackOnly) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && (!snackOnly || v.getId() == R.id.snackbar_text) && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, snackOnly);
        }
    }
}
