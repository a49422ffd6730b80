package com.welvenix.content;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragHome;
import com.welvenix.utils.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** The home tab's pagers from the database, refreshed through the home list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        db = new DatabaseHelper(Device.launch());
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    static int pages(View home, int pager) {
        return ((ViewPager) home.findViewById(pager)).getAdapter().getCount();
    }

    @Test
    public void homePagersShowTheStoredContentWithTheServerGone() {
        Device.stopServer();
        View home = Ui.top(Screens.reopen(), FragHome.class).getView();

        assertEquals(3, pages(home, R.id.pagerNews));
        assertEquals(3, pages(home, R.id.pagerHealthtip));
        assertEquals(4 + 2, pages(home, R.id.pagerDerpt));
        // Departments by title: the pages around the first are the last, first and second.
        assertEquals(new HashSet<>(Arrays.asList("Paediatrics", "Cardiology", "Neurology")),
                new HashSet<>(Ui.texts(home.findViewById(R.id.pagerDerpt))));
        assertEquals(true, Ui.texts(home).containsAll(Arrays.asList("Drink enough water", "New cardiac catheterisation lab opens")));
    }

    @Test
    public void aShortCacheIsRefreshedThroughTheHomeListAndAFullOneIsNot() {
        // Home counts departments, tips and news only: with those complete it asks nothing, and
        // an event missing from the database stays missing.
        db.dbDeleteNotAvailable_EventID("1");
        Screens.reopen();
        assertEquals(1, db.getTotalEvents());

        // A health tip short: home asks list_news_events_healthtips_departments, which brings
        // back the tip (and the event).
        db.dbDeleteNotAvailable_HealthTipID("1,2");
        ActDashboard dashboard = Screens.reopen();
        assertEquals(3, db.getTotalHealthTips());
        assertEquals(2, db.getTotalEvents());
        assertEquals(3, pages(Ui.top(dashboard, FragHome.class).getView(), R.id.pagerHealthtip));
    }
}
