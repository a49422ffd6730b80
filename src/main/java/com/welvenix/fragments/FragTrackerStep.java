/*
 * Counts steps from the device's step detector between a start and a stop tap, and shows the count
 * with the distance, calories, average speed and elapsed time derived from it. startCounting
 * resets the count, records the start time and registers this fragment as the sensor listener.
 * Each sensor event increments the count and calls showSteps, and stopCounting unregisters the
 * listener. Whether counting is running is held in the static AppFlag.flagIsStepTrackerRunning,
 * which the start/stop button and showSteps read. onDestroyView stops counting so that the
 * listener and that flag do not outlive the view.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.StepTrackerModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;

import java.util.Locale;

/**
 * The step tracker: counts the steps the device's step detector reports between start and stop,
 * and shows the distance, calories, average speed and time they make.
 */
public class FragTrackerStep extends BaseFragment implements SensorEventListener {

    /** An average stride in metres and the calories one step burns. */
    static final double STRIDE_METRES = 0.762;
    /**
     * Each step adds 0.04 kcal, so 1000 steps show "40.0 kcal".
     */
    static final double CALORIES_PER_STEP = 0.04;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderStep)
    TextView tvHeaderStep;
    @BindView(R.id.tvStepCount)
    TextView tvStepCount;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvCalories)
    TextView tvCalories;
    @BindView(R.id.tvAvgSpeed)
    TextView tvAvgSpeed;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvStartStop)
    TextView tvStartStop;

    /**
     * Obtained in onViewCreated. startCounting and stopCounting need it, so they must not run
     * before that.
     */
    SensorManager sensorManager;
    StepTrackerModel modelStep = new StepTrackerModel();
    /**
     * Reset to zero only by startCounting, so a stopped count stays on screen until the next
     * start.
     */
    int steps = 0;
    /**
     * The elapsedRealtime value at start. It is only meaningful while the flag says counting is
     * running.
     */
    long startMillis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_trackerstep, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_StepTracker);
            App.appTrackScreen(getActivity(), AppFlag.GAI_StepTracker);

            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            tvHeaderStep.setTypeface(App.getFont_SemiBold());
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });
            tvStartStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppFlag.flagIsStepTrackerRunning) {
                        stopCounting();
                    } else {
                        startCounting();
                    }
                }
            });
            // Shows zeroed values before any counting, because steps is 0 and the flag is normally
            // false here.
            showSteps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCounting() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Without a step detector, a snackbar is shown and nothing changes: no listener is
        // registered and the flag stays false.
        if (sensor == null) {
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errNoStepSensor));
            return;
        }
        steps = 0;
        // elapsedRealtime keeps increasing through wall-clock changes, so the elapsed time cannot
        // jump or go negative.
        startMillis = SystemClock.elapsedRealtime();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        // Set before showSteps so that the refresh counts time from the new start.
        AppFlag.flagIsStepTrackerRunning = true;
        tvStartStop.setText(R.string.strStop);
        showSteps();
    }

    public void stopCounting() {
        // Removes this listener from every sensor it was registered for, so no more events change
        // the count.
        sensorManager.unregisterListener(this);
        AppFlag.flagIsStepTrackerRunning = false;
        tvStartStop.setText(R.string.strStart);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The step detector reports one event for each step.
        steps++;
        showSteps();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Fills the model from the steps and the time since start, then shows it. */
    public void showSteps() {
        // Whole seconds since start, truncated by integer division. For example, 61999 ms gives
        // 61.
        long seconds = AppFlag.flagIsStepTrackerRunning ? (SystemClock.elapsedRealtime() - startMillis) / 1000 : 0;
        double metres = steps * STRIDE_METRES;
        modelStep.Step_Count = String.valueOf(steps);
        // Locale.US keeps the decimal separator a dot on every device. For 1000 steps, 762 metres
        // gives "0.76 km".
        modelStep.total_distance = String.format(Locale.US, "%.2f km", metres / 1000);
        modelStep.Calories = String.format(Locale.US, "%.1f kcal", steps * CALORIES_PER_STEP);
        // metres / seconds is in m/s, and times 3.6 gives km/h: 762 m in 600 s is 1.27 m/s, shown
        // as "4.6 km/h". The seconds > 0 check avoids dividing by zero, and the int 0 is widened
        // to 0.0, which satisfies %.1f.
        modelStep.Average_Speed = String.format(Locale.US, "%.1f km/h", seconds > 0 ? metres / seconds * 3.6 : 0);
        // seconds / 60 % 60 evaluates left to right as (seconds / 60) % 60. So 3725 seconds gives
        // hours 1, minutes 2 and seconds 5, shown as "01:02:05".
        modelStep.time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);

        tvStepCount.setText(modelStep.Step_Count);
        tvDistance.setText(modelStep.total_distance);
        tvCalories.setText(modelStep.Calories);
        tvAvgSpeed.setText(modelStep.Average_Speed);
        tvTime.setText(modelStep.time);
    }

    @Override
    public void onDestroyView() {
        // Stopping here unregisters the listener and clears the shared flag. Without it, events
        // would keep arriving for a fragment whose views are gone.
        if (AppFlag.flagIsStepTrackerRunning) {
            stopCounting();
        }
        super.onDestroyView();
    }
}
