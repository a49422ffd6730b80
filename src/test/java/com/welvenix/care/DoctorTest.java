/*
 * Drives the doctor profile and the favourite doctors screens from the dashboard, and checks what
 * the app does to the device: the dial intent it starts, the rows it writes to the contacts
 * provider, and the heart state and messages it shows. setUp launches the dashboard, empties
 * ContactsApp.rows and registers ContactsApp under the contacts authority, so every insert the app
 * makes lands in that list. One test registers RefusingContacts over it so that inserts throw.
 * openProfile is the shared path from the search tab to one named doctor's FragDoctorDetails.
 */
package com.welvenix.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.fragments.FragDoctorDetails;
import com.welvenix.fragments.FragDoctorFavorite;
import com.welvenix.utils.App;
import com.welvenix.utils.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The doctor profile and favourite doctors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class DoctorTest {

    ActDashboard dashboard;

    @Before
    public void setUp() throws Exception {
        dashboard = Ui.launch();
        // rows is static, so it is emptied on each run; otherwise contact rows saved by one test
        // would stay and change the counts another test checks.
        ContactsApp.rows.clear();
        Robolectric.setupContentProvider(ContactsApp.class, ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    /** Search tab → the doctor's row in the doctors list. */
    FragDoctorDetails openProfile(String doctor) {
        Ui.tap(dashboard.findViewById(R.id.tab_search));
        Ui.tap(Ui.screen(dashboard), doctor);
        // The cast throws ClassCastException if the returned fragment is not a FragDoctorDetails,
        // so a wrong navigation fails here and not at a later lookup.
        return (FragDoctorDetails) Ui.top(dashboard);
    }

    @Test
    public void profileShowsItsSectionsDialsSavesTheContactAndTogglesFavourite() {
        View profile = openProfile("Dr. Asha Menon").getView();
        assertEquals("Dr. Asha Menon", ((android.widget.TextView) profile.findViewById(R.id.tvDocName)).getText().toString());
        List<String> shown = Ui.texts(profile);
        assertTrue(shown.toString(), shown.containsAll(List.of("DEPARTMENT", "EXPERIENCE", "EDUCATION & TRAINING", "LANGUAGES SPOKEN")));
        RecyclerView sections = profile.findViewById(R.id.recyclerViewDetails);
        // Position 0 of the sections list is the DEPARTMENT section, so its WebView holds the
        // department HTML. That view holder exists only if the row was laid out, which the tall
        // screen qualifier on the class allows.
        WebView department = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.webview);
        assertTrue(shadowOf(department).getLastLoadDataWithBaseURL().data.contains("Cardiology/Interventional Cardiology"));

        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        Ui.tap(profile.findViewById(R.id.ivCall));
        Intent dial = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled and the phone number saved to contacts are asserted as different
        // values.
        assertEquals("tel:+910000000201", dial.getDataString());

        Ui.tap(profile.findViewById(R.id.ivSaveContact));
        Care.press(DialogInterface.BUTTON_POSITIVE);
        // The positive button on the confirmation dialog triggers the batch insert. Each
        // ContentValues the app inserts becomes one entry in rows, so the name row and the phone
        // row are checked separately.
        assertTrue(ContactsApp.rows.toString(), ContactsApp.has(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "Asha Menon"));
        assertTrue(ContactsApp.has(ContactsContract.CommonDataKinds.Phone.NUMBER, "+910000000101"));
        assertTrue(Ui.seen.contains(App.getInstance().getString(R.string.strContactSaved)));
        int dialogs = ShadowDialog.getShownDialogs().size();
        Ui.tap(profile.findViewById(R.id.ivSaveContact1));
        // After one accepted save, the second save button inserts without showing a dialog. The
        // shown-dialog count must stay the same.
        assertEquals("accepted once, not asked again", dialogs, ShadowDialog.getShownDialogs().size());
        // Two display-name rows are expected, one from each save, because ContactsApp keeps every
        // insert and never merges duplicates.
        assertEquals(2, ContactsApp.count(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "Asha Menon"));

        View heart = profile.findViewById(R.id.ivTintFav);
        Ui.tap(heart);
        assertTrue(heart.isSelected());
        assertTrue(Ui.seen.contains("Doctor added to your favourites"));
        Ui.tap(profile.findViewById(R.id.ivTintFav1));
        assertFalse(heart.isSelected());
        assertTrue(Ui.seen.contains("Doctor removed from your favourites"));
    }

    @Test
    public void aSavedContactGetsTheDoctorsOwnAddress() {
        DatabaseHelper db = new DatabaseHelper(dashboard);
        DoctorModel asha = db.getDoctorByID("1"); // Pune, Maharashtra, India
        asha.address = "12 Hill Road";
        asha.zipcode = "411001";
        // Writes the doctor back with a street and a zip code added, so the profile opened next
        // reads them. City, state and country come from the stored record.
        db.dbInsertDoctor(asha);

        Ui.tap(openProfile("Dr. Asha Menon").getView().findViewById(R.id.ivSaveContact));
        Care.press(DialogInterface.BUTTON_POSITIVE);
        ContentValues postal = null;
        // Keeps the last row whose MIME type is postal address. If there is none, postal stays
        // null and the assertNotNull prints all rows.
        for (ContentValues row : ContactsApp.rows) {
            if (StructuredPostal.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) postal = row;
        }
        assertNotNull(ContactsApp.rows.toString(), postal);
        assertEquals("12 Hill Road", postal.getAsString(StructuredPostal.STREET));
        assertEquals("Pune", postal.getAsString(StructuredPostal.CITY));
        assertEquals("Maharashtra", postal.getAsString(StructuredPostal.REGION));
        assertEquals("411001", postal.getAsString(StructuredPostal.POSTCODE));
        assertEquals("India", postal.getAsString(StructuredPostal.COUNTRY));
    }

    @Test
    public void aContactTheDeviceDoesNotSaveIsNotShownAsSavedAndIsAskedAgain() {
        // Registering a second provider under the same authority replaces ContactsApp for this
        // test, so every insert throws SecurityException.
        Robolectric.setupContentProvider(RefusingContacts.class, ContactsContract.AUTHORITY);
        View profile = openProfile("Dr. Asha Menon").getView();
        Ui.tap(profile.findViewById(R.id.ivSaveContact));
        Care.press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Ui.seen.contains(App.getInstance().getString(R.string.strContactSaved)));
        int dialogs = ShadowDialog.getShownDialogs().size();
        Ui.tap(profile.findViewById(R.id.ivSaveContact));
        // Because the failed save must not count as accepted, tapping save again has to show one
        // more dialog.
        assertEquals("asked again", dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void favouriteDoctorsListsTheDoctorsMarkedFavourite() {
        Ui.tap(dashboard.findViewById(R.id.tab_menu));
        Ui.tap(Ui.screen(dashboard), "Favourite Doctors");
        // No doctor has been marked favourite yet, so the empty-state text must be visible.
        assertEquals(View.VISIBLE, Ui.top(dashboard).getView().findViewById(R.id.tvNoRecordFound).getVisibility());
        Ui.tap(Ui.top(dashboard).getView().findViewById(R.id.ivBack));

        Ui.tap(openProfile("Dr. Neha Joshi").getView().findViewById(R.id.ivTintFav));

        Ui.tap(dashboard.findViewById(R.id.tab_menu));
        Ui.tap(Ui.screen(dashboard), "Favourite Doctors");
        View list = Ui.top(dashboard).getView();
        assertTrue(Ui.top(dashboard) instanceof FragDoctorFavorite);
        List<String> shown = Ui.texts(list);
        assertTrue(shown.toString(), shown.contains("Dr. Neha Joshi"));
        assertFalse(shown.contains("Dr. Asha Menon"));

        Ui.tap(list, "Dr. Neha Joshi");
        // A profile opened from the favourites list must show its heart already selected.
        assertTrue(Ui.top(dashboard).getView().findViewById(R.id.ivTintFav).isSelected());
    }

    /** The device's contacts app: keeps the rows the batch inserts. */
    public static class ContactsApp extends ContentProvider {
        /**
         * Static and shared by every provider instance, including RefusingContacts, so the test
         * reads the rows without holding the provider.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        static boolean has(String column, String value) {
            return count(column, value) > 0;
        }

        static int count(String column, String value) {
            int n = 0;
            // value must be non-null. A row without the column gives null from getAsString and is
            // not counted. For example, a name row and a phone row with display name "Asha Menon"
            // count 1 for that value.
            for (ContentValues row : rows) if (value.equals(row.getAsString(column))) n++;
            return n;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the list size after adding, so the first insert returns id 1 and the
            // second id 2. Each returned Uri is distinct and non-zero.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** A contacts app that refuses the write, as without the contacts permission. */
    public static class RefusingContacts extends ContactsApp {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new SecurityException("WRITE_CONTACTS not granted");
        }
    }
}
