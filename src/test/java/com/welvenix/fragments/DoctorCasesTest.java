/*
 * Gives a stored doctor breakthrough HTML, opens that doctor's profile on the dashboard, and
 * checks two things: the stethoscope card is visible, and tapping it puts a CASES entry in the
 * details list.
 */
package com.welvenix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.welvenix.Device;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.utils.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A doctor's profile shows the breakthrough cases in the stethoscope card. */
@RunWith(RobolectricTestRunner.class)
public class DoctorCasesTest {

    @Test
    public void doctorProfileShowsItsCases() throws Exception {
        ActDashboard dashboard = Device.launch();
        DoctorModel doctor = App.dbHelper.getDoctorByID("1");
        // The model is changed before newInstance so the profile is built from a doctor whose
        // breakthrough text is set.
        doctor.breakthrough = "<p>First keyhole valve repair in the city</p>";
        FragDoctorDetails profile = FragDoctorDetails.newInstance(doctor);
        dashboard.pushFragment(profile);
        Device.settle();

        assertEquals(View.VISIBLE, profile.cardDocStethoscope.getVisibility());
        // Device.settle runs after the tap so the details list has been rebuilt before its texts
        // are read.
        profile.cardDocStethoscope.performClick();
        Device.settle();
        assertTrue(Ui.texts(profile.recyclerViewDetails).contains("CASES"));
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }
}
