/*
 * Opens news, events and health tips from the menu and from the home pagers. Each tap must lead to
 * FragCommonDetails showing the tapped title. The lists start full: 3 news, 2 events and 3 tips.
 * The last test cuts each kind to one row and shows news and tips are fetched back to 3, while
 * events show the no-record text.
 */
package com.welvenix.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragCommonDetails;
import com.welvenix.fragments.FragEvents;
import com.welvenix.fragments.FragHealthTips;
import com.welvenix.fragments.FragHome;
import com.welvenix.fragments.FragNews;
import com.welvenix.utils.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** News, events and health tips: lists, home pagers and FragCommonDetails. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewsEventsTipsTest {

    ActDashboard dashboard;
    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        dashboard = Device.launch();
        db = new DatabaseHelper(dashboard);
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    String detailsTitle() {
        return ((TextView) Ui.top(dashboard, FragCommonDetails.class).getView().findViewById(R.id.tvTitle)).getText().toString();
    }

    static int rows(View screen, int list) {
        // The adapter's count, so rows outside the window still count.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void newsFromTheMenuOpensDetailsThatShareWithThePicture() {
        Screens.openMenu(dashboard, "News");
        View news = Ui.top(dashboard, FragNews.class).getView();
        assertEquals(3, rows(news, R.id.recyclerNews));

        Ui.tap(news, "Free eye check-up week", R.id.cardNews);
        assertEquals("Free eye check-up week", detailsTitle());
        // The picture has left memory (the device trimmed it): share waits for it to load again,
        // and a garbage collection meanwhile must not lose the share.
        Picasso.get().invalidate(db.getAllNews().stream().filter(n -> "2".equals(n.newsid)).findFirst().get().image);
        Ui.top(dashboard).getView().findViewById(R.id.ivShare).performClick();
        // Picasso keeps load targets by weak reference, so a collection here would lose a share
        // that nothing else holds.
        System.gc();
        Device.settle();
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Free eye check-up week"));
        // The share carries the title as text and the picture as a stream.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void eventsFromTheMenuOpenDetailsWithTheirImagePager() {
        Screens.openMenu(dashboard, "Events");
        View events = Ui.top(dashboard, FragEvents.class).getView();
        assertEquals(2, rows(events, R.id.recyclerEvents));

        Ui.tap(events, "Blood donation camp", R.id.cardEvents);
        assertEquals("Blood donation camp", detailsTitle());
        View details = Ui.top(dashboard).getView();
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlViewpager).getVisibility());
        assertEquals(2, ((ViewPager) details.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Its first auto-advance (half a second in, the next one five seconds later) shows the second image.
        ViewPager pager = details.findViewById(R.id.viewPager);
        // At most three settles, stopping once the pager leaves its first page, so the check does
        // not rely on how far one settle reaches.
        for (int i = 0; i < 3 && pager.getCurrentItem() == 0; i++) Device.settle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void healthTipsFromTheMenuAndTheHomePagersOpenDetails() {
        View home = Ui.top(dashboard, FragHome.class).getView();
        // Taps by text rather than page index, since the pager may hold extra pages around the
        // first.
        Ui.tap(home.findViewById(R.id.pagerHealthtip), "Drink enough water", R.id.ivImgHealthTips);
        assertEquals("Drink enough water", detailsTitle());
        dashboard.onBackPressed();
        Ui.tap(Ui.top(dashboard, FragHome.class).getView().findViewById(R.id.pagerNews),
                "New cardiac catheterisation lab opens", R.id.rlLayMain);
        assertEquals("New cardiac catheterisation lab opens", detailsTitle());

        Screens.openMenu(dashboard, "Health Tips");
        View tips = Ui.top(dashboard, FragHealthTips.class).getView();
        assertEquals(3, rows(tips, R.id.recyclerHealthTip));
        Ui.tap(tips, "Sleep well", R.id.llMainlay);
        assertEquals("Sleep well", detailsTitle());
    }

    @Test
    public void listsShortOfTheirTotalAreFetchedAgainExceptEventsWhichSayNoRecord() {
        // Each call keeps only the listed ids: event 2, news 1 and tip 1 remain, one of each.
        db.dbDeleteNotAvailable_EventID("2");
        db.dbDeleteNotAvailable_NewsID("1");
        db.dbDeleteNotAvailable_HealthTipID("1");

        Screens.openMenu(dashboard, "Events");
        // With one of its two events stored, the events screen shows the no-record text instead of
        // fetching.
        assertEquals(View.VISIBLE, Ui.top(dashboard, FragEvents.class).getView().findViewById(R.id.tvNoRecordFound).getVisibility());

        Screens.openMenu(dashboard, "News");
        assertEquals(3, rows(Ui.top(dashboard, FragNews.class).getView(), R.id.recyclerNews));
        // Refilled from 1 to 3, both on screen and in the database.
        assertEquals(3, db.getTotalNews());

        Screens.openMenu(dashboard, "Health Tips");
        assertEquals(3, rows(Ui.top(dashboard, FragHealthTips.class).getView(), R.id.recyclerHealthTip));
        assertEquals(3, db.getTotalHealthTips());
    }
}
