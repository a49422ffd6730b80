package com.welvenix.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.activity.ActLogin;
import com.welvenix.fragments.FragMenu;
import com.welvenix.utils.FetchAddressIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/** The user's taps and the device's part shared by the account tests. */
final class Screens {

    private Screens() {
    }

    /** The device's geocoder: every lookup, by name or by position, finds {@link #place}. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static Address place;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return Collections.singletonList(place);
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(Collections.singletonList(place));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The activity that {@code from} started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        Device.settle();
        return next;
    }

    static FragMenu menu(ActDashboard dashboard) {
        dashboard.findViewById(R.id.tab_menu).performClick();
        Device.settle();
        return (FragMenu) Ui.top(dashboard);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Logs in from the menu tab through ActLogin; returns the dashboard it reopens. */
    static ActDashboard logIn(ActDashboard dashboard, String email, String password) {
        Ui.onScreen(menu(dashboard).getView().findViewById(R.id.rlUserDetails)).performClick();
        ActLogin login = next(dashboard, ActLogin.class);
        type(login.getWindow().getDecorView(), R.id.edtEmail, email);
        type(login.getWindow().getDecorView(), R.id.edtPassword, password);
        login.findViewById(R.id.cardLogin).performClick();
        Device.settle();
        return next(login, ActDashboard.class);
    }

    /** Taps the menu's option button and the popup item titled {@code title}. */
    static void popup(FragMenu menu, int title) {
        menu.getView().findViewById(R.id.ivMenuOption).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().equals(menu.getString(title))) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        }
        Device.settle();
    }

    /**
     * After a tap on a city field of {@code host}: the Places screen opens, the user types the
     * city and selects it, and the app's FetchAddressIntentService looks the place up.
     */
    static void pickCity(Activity host, String city, String state, String country) {
        Address address = new Address(Locale.US);
        address.setLocality(city);
        address.setAdminArea(state);
        address.setCountryName(country);
        address.setLatitude(18.5);
        address.setLongitude(73.8);
        address.setAddressLine(0, city + ", " + state + ", " + country);
        DeviceGeocoder.place = address;
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, pick.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(city);
        ((Button) form.getChildAt(1)).performClick();
        idle();
        shadowOf(host).receiveResult(pick.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        // The app's address lookup, past any service that libraries started by action meanwhile.
        Intent lookup = shadowOf(host).getNextStartedService();
        while (lookup.getComponent() == null) lookup = shadowOf(host).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), lookup.getComponent().getClassName());
        Robolectric.buildIntentService(FetchAddressIntentService.class, lookup).create().handleIntent();
        idle();
    }

    /** After a tap on a date-of-birth field: the user picks the day and taps "Select". */
    static void pickDate(FragmentActivity host, int year, int month, int day) {
        idle();
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment) host.getSupportFragmentManager().findFragmentByTag("Birthdate");
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        idle();
    }

    /** Someone outside the app calls the server: a GET of {@code path}, or a form POST when {@code form} is given. */
    static String call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Device.server.baseUrl() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("reliance-api-header-key", "YOUR_API_HEADER_KEY");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }
}
