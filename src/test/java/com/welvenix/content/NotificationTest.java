/*
 * Drives the notification list behind the menu tab's bell, after a launch whose sync stored 4
 * unread notifications. The unread count is kept as a string preference and shown as alert icons
 * on the menu tab and the bell. Opening a notification's item, or reading the same news from the
 * menu, clears that notification. A left swipe removes a row from the list and the database.
 * Offline, the list comes from the stored rows.
 */
package com.welvenix.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.NotificationModel;
import com.welvenix.fragments.FragCommonDetails;
import com.welvenix.fragments.FragMenu;
import com.welvenix.fragments.FragNotification;
import com.welvenix.utils.App;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bell's notifications, opening one, swipe to delete, and the badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NotificationTest {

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

    static int icon(View image) {
        // The resource id the image's drawable was created from, so icons are compared by id.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static String badge() {
        return App.sharePrefrences.getStringPref(PreferencesKeys.strTotalBadge);
    }

    /** Menu tab, then the bell: the notification list. */
    View openBell() {
        dashboard.findViewById(R.id.tab_menu).performClick();
        // A settle follows each click so the fragment change has run before the next lookup.
        Device.settle();
        Ui.top(dashboard, FragMenu.class).getView().findViewById(R.id.ivNotification).performClick();
        Device.settle();
        return Ui.top(dashboard, FragNotification.class).getView();
    }

    static int rows(View list) {
        return ((RecyclerView) list.findViewById(R.id.recyclerEvents)).getAdapter().getItemCount();
    }

    /** The user's finger drags the row with that text to the left. */
    static void swipeLeft(View list, String text) {
        RecyclerView recycler = list.findViewById(R.id.recyclerEvents);
        View row = null;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Takes the last laid-out row whose texts include the text. The row must be on screen,
            // or there is nothing to drag.
            if (Ui.texts(recycler.getChildAt(i)).contains(text)) row = recycler.getChildAt(i);
        }
        float w = row.getWidth(), y = row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // From near the right edge to near the left. For a 1000 px row, the finger goes down at
        // 995, moves to 960 and 500, and lifts at 5.
        float[] xs = {w - 5, w - 40, w / 2, 5};
        for (int i = 0; i < xs.length; i++) {
            // The first point is the down, the last is the up, and the rest are moves, 20 ms apart
            // at mid height.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xs[i], y, 0));
        }
        Device.settle();
    }

    @Test
    public void bellListsNotificationsOpensOneAndSwipeDeletesWithTheBadgeFollowing() {
        // The sync's badge: 4 unread for this device; the menu tab and the bell show it.
        assertEquals("4", badge());
        assertEquals(R.drawable.tab_menu_alert, icon(dashboard.findViewById(R.id.tab_menu).findViewById(R.id.bb_bottom_bar_icon)));
        dashboard.findViewById(R.id.tab_menu).performClick();
        Device.settle();
        assertEquals(R.drawable.notification_a, icon(Ui.top(dashboard, FragMenu.class).getView().findViewById(R.id.ivNotification)));
        View list = openBell();
        assertEquals(4, rows(list));
        assertEquals(4, db.getAllNotification().size());

        // Opening one fetches it (news_detail); reading it clears that notification.
        Ui.tap(list, "New cardiac catheterisation lab opens", R.id.cardNotification);
        assertEquals("New cardiac catheterisation lab opens", ((TextView) Ui.top(dashboard, FragCommonDetails.class)
                .getView().findViewById(R.id.tvTitle)).getText().toString());
        // Reading the opened item clears its notification, so the count goes from 4 to 3 and the
        // list is one row shorter on return.
        assertEquals("3", badge());
        dashboard.onBackPressed();
        Device.settle();
        list = Ui.top(dashboard, FragNotification.class).getView();
        assertEquals(3, rows(list));

        // A swipe deletes the row here and on the server (notification_delete).
        swipeLeft(list, "Walk every day");
        assertEquals(2, rows(list));
        assertEquals(2, db.getAllNotification().size());
        dashboard.onBackPressed();
        Device.settle();
        list = openBell();
        assertEquals(2, rows(list));
        // After reopening, the badge matches the two rows left.
        assertEquals("2", badge());
    }

    @Test
    public void readingTheNewsANotificationNamesClearsItAndOfflineTheStoredListShows() {
        // The list is loaded first; the news is then read through the menu rather than from the
        // list.
        openBell();
        Screens.openMenu(dashboard, "News");
        Ui.tap(Ui.top(dashboard).getView(), "Free eye check-up week", R.id.cardNews);
        // Either a null or an empty result means no notification is left for that pair.
        assertTrue(db.getNotificationID("2", "3") == null || db.getNotificationID("2", "3").isEmpty());
        assertEquals("3", badge());

        Screens.network(false);
        View list = openBell();
        // Offline, the list shows the 3 stored rows.
        assertEquals(3, rows(list));
    }

    /** Stored notifications (shown offline): one without an image, one without a type. */
    @Test
    public void storedNotificationsWithoutImageOrTypeShowTheirDateAndTapSafely() {
        NotificationModel noImage = new NotificationModel();
        noImage.noti_id = "7";
        noImage.noti_title = "Visiting hours";
        noImage.title = "Visiting hours change on Sunday";
        noImage.type = "3";
        noImage.data_id = "1";
        noImage.datetime = "2025-04-01 09:00:00";
        db.dbInsertNotification(noImage);
        NotificationModel noType = new NotificationModel();
        noType.noti_id = "8";
        noType.noti_title = "Parking";
        noType.title = "Parking closed for repairs";
        noType.image = Device.server.baseUrl() + "images/news-1.png";
        noType.datetime = "2025-04-02 09:00:00";
        db.dbInsertNotification(noType);
        Screens.network(false);

        View list = openBell();
        View row = Ui.find(list, "Visiting hours");
        while (row.findViewById(R.id.tvDate) == null) row = (View) row.getParent();
        // The stored datetime is shown day first, then month and year, separated by slashes.
        assertEquals("01/04/2025", Ui.text(row, R.id.tvDate));
        Ui.tap(list, "Parking", R.id.cardNotification);
        // Tapping the row without a type leaves the list on top.
        Ui.top(dashboard, FragNotification.class);
    }

    @Test
    public void withAllDeletedTheListSaysNoRecordAndTheBellIsPlain() {
        View list = openBell();
        // All four synced notifications, swiped one after another.
        for (String title : new String[]{"Free eye check-up week", "Walk every day", "Blood donation camp", "New cardiac catheterisation lab opens"}) {
            swipeLeft(list, title);
        }
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvNoRecordFound).getVisibility());
        openBell();
        // Reopening the bell after the last delete brings the badge to "0".
        assertEquals("0", badge());
        dashboard.onBackPressed();
        Device.settle();
        // With nothing unread, the bell is back to its plain icon.
        assertEquals(R.drawable.notification, icon(Ui.top(dashboard, FragMenu.class).getView().findViewById(R.id.ivNotification)));
    }
}
