/*
 * Runs the medicine tracker for a logged-in user and checks both the screens and what
 * DatabaseHelper stores. Tests add, list, switch, edit and delete entries, check the login gate
 * and name check, and attach a photo from the gallery or the camera. They also check that a
 * removed dose time is dropped and that a delayed back after leaving the screen does not crash.
 * newMedicine fills the add form and ends in pickTimes. photoSource goes through the permission
 * screen and the photo sheet, the gallery or camera helper feeds a written PNG back as the result,
 * and crop builds the crop activity from the app's intent and returns its result to the dashboard.
 */
package com.welvenix.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.MedicineTrackerDaysModel;
import com.welvenix.api.model.MedicineTrackerModel;
import com.welvenix.api.model.MedicineTrackerTimeModel;
import com.welvenix.fragments.FragMedicineTracker;
import com.welvenix.fragments.FragMedicineTrackerAdd;
import com.welvenix.utils.App;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The medicine tracker (home → FragMedicineTracker), for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class MedicineTrackerTest {

    ActDashboard dashboard;
    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // The login prefs are written before the dashboard launches, so the app already sees a
        // logged-in user when it starts.
        Care.loggedInAsPriya();
        dashboard = Ui.launch();
        db = new DatabaseHelper(dashboard);
    }

    @After
    public void tearDown() {
        com.welvenix.Device.stopServer();
    }

    @Test
    public void medicineIsAddedWithPhotoListedSwitchedEditedAndDeleted() throws Exception {
        Ui.tap(Ui.screen(dashboard), "Medicine Tracker");
        // A fresh database has no medicines, so the empty-state text shows before the first add.
        assertEquals(View.VISIBLE, view().findViewById(R.id.tvNoRecordFound).getVisibility());
        Ui.tap(view().findViewById(R.id.cardAddMedicine));
        // Adding a medicine starts Dexter's permission activity, which has to run before the form
        // takes input.
        permissionScreen();

        ((EditText) view().findViewById(R.id.edtMedicineName)).setText("Aspirin");
        Ui.tap(view().findViewById(R.id.edtTablet));
        Ui.tap(Ui.dialog(), "Tablet");
        Ui.tap(view().findViewById(R.id.edtDossage));
        Ui.tap(Ui.dialog(), "1");
        pickTimes();
        Ui.tap(view().findViewById(R.id.cardDay));
        Ui.tap(view(), "Monday");
        Ui.tap(view(), "Wednesday");
        Ui.tap(view().findViewById(R.id.cardSubmit));
        // The picks 8:30 and 20:15 are shown in 12-hour form, with 20:15 becoming "8:15 pm". The
        // two times are joined by ", ".
        assertEquals("8:30 am, 8:15 pm", text(R.id.tvSelectedTime));
        assertEquals("Monday, Wednesday", text(R.id.tvSelectedDays));
        choosePhotoFromGallery();
        Ui.tap(view().findViewById(R.id.cardSubmit));

        assertTrue(Ui.top(dashboard) instanceof FragMedicineTracker);
        List<String> shown = Ui.texts(view());
        assertTrue(shown.toString(), shown.containsAll(List.of("Aspirin", "8:30 am", "8:15 pm")));
        MedicineTrackerModel saved = db.getMedicineTracker().get(0);
        assertEquals("Tablet", saved.type);
        assertEquals("1", saved.dossage);
        // The stored image path must point to a non-empty file, which the cropped picture
        // supplies. The path is the failure message.
        assertTrue(saved.image, new File(saved.image).length() > 0);

        Switch alarm = view().findViewById(R.id.remainderSwitch);
        assertTrue(alarm.isChecked());
        Ui.tap(alarm);
        // The reminder is on by default. One tap turns it off and stores "0" in booleanAlarm.
        assertEquals("0", db.getMedicineTracker().get(0).booleanAlarm);

        Ui.tap(view(), "Aspirin");
        // Tapping a listed medicine opens the same form in edit mode, with its save and delete row
        // shown and its saved fields filled in.
        assertEquals(View.VISIBLE, view().findViewById(R.id.llSaveDelete).getVisibility());
        assertEquals("Tablet", text(R.id.edtTablet));
        ((EditText) view().findViewById(R.id.edtMedicineName)).setText("Aspirin 75");
        Ui.tap(view().findViewById(R.id.cardSave));
        assertTrue(Ui.texts(view()).containsAll(List.of("Aspirin 75", "8:30 am", "8:15 pm")));
        // Saving an edit replaces the entry, so the table still holds exactly one medicine.
        assertEquals(1, db.getMedicineTracker().size());

        Ui.tap(view(), "Aspirin 75");
        Ui.tap(view().findViewById(R.id.cardDelete));
        Care.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Ui.top(dashboard) instanceof FragMedicineTracker);
        assertEquals(View.VISIBLE, view().findViewById(R.id.tvNoRecordFound).getVisibility());
        assertTrue(db.getMedicineTracker().isEmpty());
    }

    @Test
    public void trackerNeedsLoginAndAnEmptyNameIsRefused() {
        // With strLogin set to "0", the tracker must refuse to open and show the login message.
        App.sharePrefrences.setPref(PreferencesKeys.strLogin, "0");
        Ui.tap(Ui.screen(dashboard), "Medicine Tracker");
        assertTrue(Ui.seen.contains("Please log in to use this feature"));
        assertFalse(Ui.top(dashboard) instanceof FragMedicineTracker);

        // The pref is changed without relaunching the dashboard, so the test expects the login
        // check to run at tap time.
        App.sharePrefrences.setPref(PreferencesKeys.strLogin, "1");
        Ui.tap(Ui.screen(dashboard), "Medicine Tracker");
        Ui.tap(view().findViewById(R.id.cardAddMedicine));
        permissionScreen();
        Ui.tap(view().findViewById(R.id.cardSubmit));
        // Submitting with no name keeps the add screen on top and shows the name message.
        assertTrue(Ui.top(dashboard) instanceof FragMedicineTrackerAdd);
        assertTrue(Ui.seen.contains("Please enter the medicine name"));
    }

    @Test
    public void cameraPhotoIsKeptAndTimesAndDaysAreKeptOnEditAndARemovedTimeIsDropped() throws Exception {
        newMedicine("Cough syrup", "Syrup", "2");
        Ui.tap(view().findViewById(R.id.cardDay));
        Ui.tap(view().findViewById(R.id.edtDays));
        Ui.tap(Ui.dialog(), "Every Day");
        Ui.tap(view().findViewById(R.id.cardSubmit));
        // The "Every Day" choice is shown as "Everyday" and marks every day, which selectedDays
        // counts as 7 after the save.
        assertEquals("Everyday", text(R.id.tvSelectedDays));
        takePhotoWithCamera();
        Ui.tap(view().findViewById(R.id.cardSubmit));
        assertTrue(new File(db.getMedicineTracker().get(0).image).length() > 0);

        Ui.tap(view(), "Cough syrup");
        Ui.tap(view().findViewById(R.id.cardSave));
        String id = db.getMedicineTracker().get(0).id;
        // Saving without changes must keep both dose times, in their stored order.
        assertEquals(List.of("8:30 am", "8:15 pm"), times(id));
        assertEquals(7, selectedDays(id));

        Ui.tap(view(), "Cough syrup");
        Ui.tap(view().findViewById(R.id.cardTime));
        // The times count reads "2" from the earlier picks. The minus button lowers it to one
        // dose, so the second time (8:15 pm) must be gone after saving.
        assertEquals("2", text(R.id.tvTimes));
        Ui.tap(view().findViewById(R.id.ivMinus));
        Ui.tap(view().findViewById(R.id.cardSubmit));
        Ui.tap(view().findViewById(R.id.cardSave));
        assertEquals(List.of("8:30 am"), times(id));
        assertEquals(7, selectedDays(id));
    }

    @Test
    public void leavingTheScreenBeforeItsDelayedBackAfterSubmitDoesNotCrash() {
        newMedicine("Aspirin", "Tablet", "1");
        Ui.tap(view().findViewById(R.id.cardDay));
        Ui.tap(view(), "Monday");
        Ui.tap(view().findViewById(R.id.cardSubmit));

        view().findViewById(R.id.cardSubmit).performClick(); // saved; the screen goes back in 350 ms
        dashboard.onBackPressed(); // the user goes back first
        // The pending 350 ms back then fires on a screen that has already been left. The test
        // requires no crash, the tracker list on top and one saved row.
        Ui.settle();
        assertTrue(Ui.top(dashboard) instanceof FragMedicineTracker);
        assertEquals(1, db.getMedicineTracker().size());
    }

    @Test
    public void twoMedicinesAddedInTheSameMinuteAreBothKept() {
        // Both medicines are added in quick succession, so they share a clock minute. Both rows
        // must survive, which fails if the two entries collide.
        for (String name : List.of("Aspirin", "Paracetamol")) {
            newMedicine(name, "Tablet", "1");
            Ui.tap(view().findViewById(R.id.cardDay));
            Ui.tap(view(), "Monday");
            Ui.tap(view().findViewById(R.id.cardSubmit));
            Ui.tap(view().findViewById(R.id.cardSubmit));
            // Returns to the home tab, where the next newMedicine taps the Medicine Tracker entry
            // again.
            Ui.tap(dashboard.findViewById(R.id.tab_home));
        }
        assertEquals(2, db.getMedicineTracker().size());
    }

    @Test
    public void aMinuteBelowTenIsShownWithTwoDigits() {
        Ui.tap(Ui.screen(dashboard), "Medicine Tracker");
        Ui.tap(view().findViewById(R.id.cardAddMedicine));
        permissionScreen();
        Ui.tap(view().findViewById(R.id.cardTime));
        Ui.tap(view().findViewById(R.id.edtFirst));
        Care.pickTime(8, 5);
        // A minute of 5 is padded to two digits, so 8:05 becomes "8:05 am" and not "8:5 am".
        assertEquals("8:05 am", text(R.id.edtFirst));
        Ui.tap(view().findViewById(R.id.cardSubmit));
        assertEquals("8:05 am", text(R.id.tvSelectedTime));
    }

    View view() {
        // Read again on every call, because each navigation replaces the top fragment and a kept
        // view would belong to a screen that has been left.
        return Ui.top(dashboard).getView();
    }

    String text(int id) {
        return ((TextView) view().findViewById(id)).getText().toString();
    }

    /** Time row → 8:30 for the first dose, + → 20:15 for the second → submit. */
    void pickTimes() {
        Ui.tap(view().findViewById(R.id.cardTime));
        Ui.tap(view().findViewById(R.id.edtFirst));
        Care.pickTime(8, 30);
        Ui.tap(view().findViewById(R.id.ivPlus));
        Ui.tap(view().findViewById(R.id.edtSecond));
        Care.pickTime(20, 15);
        Ui.tap(view().findViewById(R.id.cardSubmit));
    }

    List<String> times(String id) {
        List<String> out = new ArrayList<>();
        for (MedicineTrackerTimeModel t : db.getMedicineTrackerTime(id)) out.add(t.time12);
        return out;
    }

    int selectedDays(String id) {
        int n = 0;
        // Counts only the day rows marked selected. For example, "Every Day" gives 7 and Monday
        // alone gives 1.
        for (MedicineTrackerDaysModel d : db.getMedicineTrackerDays(id)) if (d.isSelected) n++;
        return n;
    }

    /** The device's permission screen (Dexter's), answering with the permissions granted at launch. */
    void permissionScreen() {
        Intent next;
        while ((next = shadowOf(dashboard).getNextStartedActivity()) != null) {
            // Every started activity is removed from the queue. Only Dexter intents are built, and
            // an intent without a component is compared as null, so it never matches.
            if (DexterActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                Robolectric.buildActivity(DexterActivity.class, next).setup();
            }
        }
        // Lets the permission result reach the fragment before the test goes on with the form.
        Ui.settle();
    }

    /**
     * The photo: tap → the sheet's gallery choice; the device's gallery returns a picture; the crop
     * screen (CropImage's stand-in) runs on it and its result goes back to the app.
     */
    void choosePhotoFromGallery() throws Exception {
        ShadowActivity.IntentForResult gallery = photoSource("Pick from Gallery");
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = picture(new File(dashboard.getCacheDir(), "gallery.png"));
        // The gallery answers with a file Uri for a PNG written to the cache directory. The app is
        // expected to pass it to the crop screen next.
        shadowOf(dashboard).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop();
    }

    /** As above, from the camera: it writes its picture where the app asked and answers OK. */
    void takePhotoWithCamera() throws Exception {
        ShadowActivity.IntentForResult camera = photoSource("Click from Camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no data. The picture is written at the path the app put in
        // EXTRA_OUTPUT, which is where the app looks for it.
        picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(dashboard).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop();
    }

    /** Opens the add screen from home and fills in a medicine's name, type, dosage and two times. */
    void newMedicine(String name, String type, String dosage) {
        Ui.tap(Ui.screen(dashboard), "Medicine Tracker");
        Ui.tap(view().findViewById(R.id.cardAddMedicine));
        permissionScreen();
        ((EditText) view().findViewById(R.id.edtMedicineName)).setText(name);
        Ui.tap(view().findViewById(R.id.edtTablet));
        Ui.tap(Ui.dialog(), type);
        Ui.tap(view().findViewById(R.id.edtDossage));
        Ui.tap(Ui.dialog(), dosage);
        pickTimes();
    }

    ShadowActivity.IntentForResult photoSource(String choice) {
        // Tapping the image asks for permissions first, then shows the sheet whose named choice
        // starts the source activity for a result.
        Ui.tap(view().findViewById(R.id.ivMedicineImg));
        permissionScreen();
        Ui.tap(Ui.dialog(), choice);
        return shadowOf(dashboard).getNextStartedActivityForResult();
    }

    static File picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 ARGB PNG. PNG is lossless, so the quality argument of 100 has no effect. The
            // stream is closed by try-with-resources before the file is returned, so the file is
            // complete.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    void crop() {
        Ui.settle();

        // After the photo result, the app's next launch for a result must be the crop activity.
        // Null means the app never started it.
        ShadowActivity.IntentForResult cropping = shadowOf(dashboard).getNextStartedActivityForResult();
        assertNotNull(cropping);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).create().get();
        // create() alone must be enough for the crop activity to set RESULT_OK. Its result intent
        // is then delivered to the dashboard as the answer to the crop request.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(dashboard).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Ui.settle();
    }
}
