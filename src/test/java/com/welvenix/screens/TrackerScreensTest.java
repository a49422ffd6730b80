/*
 * Drives the dashboard's trackers tab under Robolectric. It launches the dashboard through Device,
 * switches to the tab, and taps screen entries by their label. It also plays the device's part by
 * adding a step detector to the shadow SensorManager and sending it events. Work that the screens
 * post runs only when the test idles the main looper, so each action that should change the screen
 * is followed by an idle or a settle before its asserts. AppFlag.flagIsStepTrackerRunning is
 * static state shared with the app and outlives each test instance, so it is cleared both before
 * launch and after the test.
 */
package com.welvenix.screens;

import static com.welvenix.Ui.tap;
import static com.welvenix.Ui.text;
import static com.welvenix.Ui.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragHealthTracker;
import com.welvenix.fragments.FragTrackerHeartIntro;
import com.welvenix.fragments.FragTrackerStep;
import com.welvenix.utils.AppFlag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

/** The trackers tab's heartbeat instructions and step tracker. */
@RunWith(RobolectricTestRunner.class)
public class TrackerScreensTest {

    ActDashboard dashboard;
    SensorManager sensors;

    @Before
    public void setUp() throws Exception {
        AppFlag.flagIsStepTrackerRunning = false;
        dashboard = Device.launch();
        // Sensors are added and step events are sent through the shadow of the manager that this
        // context returns.
        sensors = (SensorManager) dashboard.getSystemService(Context.SENSOR_SERVICE);
        Screens.tab(dashboard, Screens.TRACKERS);
    }

    @After
    public void tearDown() {
        AppFlag.flagIsStepTrackerRunning = false;
        Device.stopServer();
    }

    @Test
    public void heartbeatInstructionsAndStepsCountedFromTheStepDetector() {
        tap(top(dashboard, FragHealthTracker.class).getView(), "Heartbeat Tracker");
        View intro = top(dashboard, FragTrackerHeartIntro.class).getView();
        assertEquals(dashboard.getString(R.string.strHeartbeatInstructions), text(intro, R.id.tvInstructions));
        intro.findViewById(R.id.ivBack).performClick();
        Device.settle();

        // Only this test adds the detector. The other test opens the step tracker without one and
        // expects the no-sensor snackbar.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
        View step = openStepTracker();
        assertEquals("0", text(step, R.id.tvStepCount));
        tap(step, dashboard.getString(R.string.strStart));
        assertTrue(AppFlag.flagIsStepTrackerRunning);
        assertEquals(dashboard.getString(R.string.strStop), text(step, R.id.tvStartStop));

        // Advancing the looper clock by 4 seconds puts the elapsed time shown past 00:00:00. The
        // time assert accepts any two-digit seconds value except a total of zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        steps(10);
        assertEquals("10", text(step, R.id.tvStepCount));
        // These are exact strings for 10 steps, so a change to rounding or units formatting breaks
        // them.
        assertEquals("0.01 km", text(step, R.id.tvDistance));
        assertEquals("0.4 kcal", text(step, R.id.tvCalories));
        assertTrue(text(step, R.id.tvTime).matches("00:00:\\d\\d") && !text(step, R.id.tvTime).equals("00:00:00"));

        tap(step, dashboard.getString(R.string.strStop));
        assertFalse(AppFlag.flagIsStepTrackerRunning);
        // Events are still delivered after Stop, so an unchanged count of 10 shows that the
        // stopped screen no longer counts.
        steps(3);
        assertEquals("10", text(step, R.id.tvStepCount));
    }

    /** Without a step detector nothing counts: the tracker says so and does not run. */
    @Test
    public void aDeviceWithoutAStepSensorIsTold() {
        View step = openStepTracker();
        Ui.click(step, dashboard.getString(R.string.strStart));
        assertTrue(Ui.snackbarShows(dashboard, dashboard.getString(R.string.errNoStepSensor)));
        assertFalse(AppFlag.flagIsStepTrackerRunning);
        assertEquals(dashboard.getString(R.string.strStart), text(step, R.id.tvStartStop));
    }

    /**
     * Taps the "Step Tracker" label in the health tracker list and returns the view of the
     * fragment now on top.
     */
    View openStepTracker() {
        tap(top(dashboard, FragHealthTracker.class).getView(), "Step Tracker");
        return top(dashboard, FragTrackerStep.class).getView();
    }

    /** The device's part: the step detector reports n steps. */
    void steps(int n) {
        Sensor detector = sensors.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        for (int i = 0; i < n; i++) {
            // A TYPE_STEP_DETECTOR event stands for one step and carries the value 1. Sending n
            // events should therefore raise the count by exactly n.
            SensorEvent event = SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[]{1f})
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
            shadowOf(sensors).sendSensorEventToListeners(event);
        }
        // Runs the updates the listener posted so the counters are current before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
