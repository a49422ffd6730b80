/*
 * Drives the water tracker through a freshly launched dashboard: the trackers tab opens the card,
 * and the settings screen saves a weight range and a reminder. The home screen then shows the
 * goal, today's drinks and a progress number. In every test the progress number is the intake
 * divided by the goal, cut down to a whole percent. The helpers read whatever fragment is on top,
 * so each check depends on the navigation before it.
 */
package com.welvenix.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.WaterTrackerChildModel;
import com.welvenix.fragments.FragTrackerWaterHistory;
import com.welvenix.fragments.FragTrackerWaterHome;
import com.welvenix.fragments.FragWaterTrackerCalcu;
import com.welvenix.utils.App;
import com.welvenix.utils.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The water tracker (trackers tab → settings → drinks, goal, progress, history). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class WaterTrackerTest {

    ActDashboard dashboard;

    @Before
    public void setUp() throws Exception {
        dashboard = Ui.launch();
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    @Test
    public void settingsSavedDrinksAddedAndRemovedGoalProgressAndHistoryByDay() {
        // Stored straight into the database under yesterday's date, so the history has a second
        // day without any taps.
        WaterTrackerChildModel yesterday = new WaterTrackerChildModel();
        yesterday.drink_list_date = App.getYesterdayDateString();
        yesterday.drink_list_time = "9:15";
        yesterday.drink_list_img = "drink_bottle";
        yesterday.drink_list_quantityml = "550";
        new DatabaseHelper(dashboard).insertDrinkList(yesterday);

        openWaterTracker();
        assertTrue(Ui.top(dashboard) instanceof FragWaterTrackerCalcu);
        ((Spinner) view().findViewById(R.id.spn_remainder)).setSelection(2);
        saveWeight(4);
        assertEquals("60 - 65 KGs", App.sharePrefrences.getStringPref(App.Sh_Weight));
        assertTrue(Ui.top(dashboard) instanceof FragTrackerWaterHome);
        // Worked example: 2.1 litres is 2100 ml. A glass and a large bottle make 250 + 750 = 1000
        // ml, and 1000 / 2100 is 47.6, shown as "47".
        assertEquals("2.1 litres", text(R.id.tv_goalIntakeWater));

        Ui.tap(view().findViewById(R.id.ll_glass));
        Ui.tap(view().findViewById(R.id.ll_bottleLarge));
        assertEquals("1000ml", text(R.id.tv_intakeWater));
        assertEquals("47", text(R.id.tv_progress));
        assertEquals(List.of("250 ml", "750 ml"), drinks());

        RecyclerView today = view().findViewById(R.id.recyclerView);
        // Position 0 holds the 250 ml glass, the first drink logged. Removing it leaves 750 ml,
        // and 750 / 2100 is 35.7, shown as "35".
        Ui.tap(today.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_layout));
        assertEquals("750ml", text(R.id.tv_intakeWater));
        assertEquals("35", text(R.id.tv_progress));
        assertEquals(List.of("750 ml"), drinks());

        Ui.tap(view().findViewById(R.id.rl_viewHistroy));
        assertTrue(Ui.top(dashboard) instanceof FragTrackerWaterHistory);
        // Yesterday contributes only its day name and its 0.55 litre total (the stored 550 ml) to
        // the filtered texts.
        assertEquals(List.of("Today", "0.75 litre", "750 ml", "Yesterday", "0.55 litre"), history());

        Ui.tap(dashboard.findViewById(R.id.tab_heartbeat));
        openWaterTracker();
        // With a weight saved, the card now opens the home screen instead of settings.
        assertTrue(Ui.top(dashboard) instanceof FragTrackerWaterHome);
        Ui.tap(view().findViewById(R.id.ivsetting));
        assertEquals("60 - 65 KGs", text(R.id.tv_weight));
        assertEquals("every 2 hour", text(R.id.tv_remainder));
    }

    @Test
    public void settingsWithoutWeightAreRefusedAndReachingTheGoalIsTold() {
        openWaterTracker();
        ((TextView) view().findViewById(R.id.tv_weight)).setText("");
        Ui.tap(view().findViewById(R.id.txt_save));
        assertEquals("Enter Valid Weight", ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.top(dashboard) instanceof FragWaterTrackerCalcu);

        saveWeight(0);
        // The first weight range gives a 1400 ml goal. One 750 ml bottle is 53.5 percent, shown as
        // "53". A second makes 1500 ml, 107 percent, which passes the goal and brings the toast.
        assertEquals("1.4 litres", text(R.id.tv_goalIntakeWater));
        Ui.tap(view().findViewById(R.id.ll_bottleLarge));
        assertEquals("53", text(R.id.tv_progress));
        Ui.tap(view().findViewById(R.id.ll_bottleLarge));
        assertEquals("107", text(R.id.tv_progress));
        assertEquals("You have reached daily drink target", ShadowToast.getTextOfLatestToast());

        Ui.tap(view().findViewById(R.id.rl_viewHistroy));
        View row = Ui.find(view(), "750 ml");
        while (row.findViewById(R.id.delete_layout) == null) row = (View) row.getParent();
        Ui.tap(row.findViewById(R.id.delete_layout));
        // One of the two 750 ml bottles is gone, so today keeps one row and a 0.75 litre total.
        assertEquals(List.of("Today", "0.75 litre", "750 ml"), history());
    }

    @Test
    public void theGoalInLitresMatchesTheGoalInMl() {
        openWaterTracker();
        saveWeight(1);
        assertEquals("45 - 50 KGs", App.sharePrefrences.getStringPref(App.Sh_Weight));
        assertEquals("1.5 litres", text(R.id.tv_goalIntakeWater));
        Ui.tap(view().findViewById(R.id.ll_bottleLarge)); // 750 ml of the 1500 ml goal
        assertEquals("50", text(R.id.tv_progress));
    }

    View view() {
        return Ui.top(dashboard).getView();
    }

    String text(int id) {
        return ((TextView) view().findViewById(id)).getText().toString();
    }

    /** Trackers tab → the water tracker's card. */
    void openWaterTracker() {
        Ui.tap(dashboard.findViewById(R.id.tab_heartbeat));
        Ui.tap(view().findViewById(R.id.cardWaterTracker));
    }

    /** Picks the weight range at that place of the settings' list, then saves. */
    void saveWeight(int position) {
        ((Spinner) view().findViewById(R.id.spn_weight1)).setSelection(position);
        // Lets the main looper deliver the spinner's selection before save reads it.
        Ui.settle();
        Ui.tap(view().findViewById(R.id.txt_save));
    }

    List<String> drinks() {
        List<String> shown = Ui.texts(view().findViewById(R.id.recyclerView));
        // Keeps only the quantity texts, so the other texts in each row stay out of the
        // comparison.
        shown.removeIf(s -> !s.endsWith(" ml"));
        return shown;
    }

    List<String> history() {
        List<String> shown = Ui.texts(view().findViewById(R.id.floatingExpandableListView));
        // Leaves the day names, litre totals and drink quantities in display order.
        shown.removeIf(s -> s.endsWith("AM") || s.endsWith("PM") || s.startsWith("Total") || s.equals("Delete"));
        return shown;
    }
}
