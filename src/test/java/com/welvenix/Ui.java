package com.welvenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvenix.activity.ActDashboard;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's eyes and finger for the tests: the screen the dashboard shows, the texts under a
 * view, taps on what shows a text, and the snackbars (those seen while the app works, and one
 * waited for).
 */
public final class Ui {

    /** The dashboard {@link #launch()} opened, whose snackbars {@link #settle()} notes. */
    public static ActDashboard dashboard;
    /** The snackbar messages seen since the last tap. */
    public static final List<String> seen = new ArrayList<>();

    private Ui() {
    }

    /** Device.launch(), its dashboard kept for {@link #settle()}. */
    public static ActDashboard launch() throws Exception {
        seen.clear();
        dashboard = Device.launch();
        return dashboard;
    }

    /** Device.settle(), noting each snackbar message that shows meanwhile in the dashboard. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (dashboard != null) for (String s : snackbars(dashboard)) if (!seen.contains(s)) seen.add(s);
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The one screen (fragment) the current tab shows in content_frame. */
    public static Fragment top(ActDashboard dashboard) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_frame && f.isVisible()) shown.add(f);
        }
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }

    /** As {@link #top(ActDashboard)}, which must be of the given type. */
    public static <T extends Fragment> T top(ActDashboard dashboard, Class<T> type) {
        Fragment f = top(dashboard);
        assertTrue("showing " + f.getClass().getSimpleName(), type.isInstance(f));
        return type.cast(f);
    }

    public static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown TextView under root with exactly that text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text (its nearest clickable holder), then lets the app and the server answer. */
    public static void tap(View root, String text) {
        tap(clickable(root, text));
    }

    /**
     * Taps what a user taps to open the item titled text: the view with id clickable in the
     * nearest ancestor of that text that holds one.
     */
    public static void tap(View root, String text, int clickable) {
        View v = shown(root, text);
        while (v.findViewById(clickable) == null) v = (View) v.getParent();
        tap(v.findViewById(clickable));
    }

    /** The view, which must show on the screen with a size (laid out inside the window, not clipped away). */
    public static View onScreen(View v) {
        Rect r = new Rect();
        assertTrue("not on the screen: " + v, v.isShown() && v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
        return v;
    }

    /** Taps the view, then lets the app and the server answer, noting the snackbars. */
    public static void tap(View v) {
        seen.clear();
        v.performClick();
        settle();
    }

    /** Clicks the shown text (its nearest clickable holder) without letting the app work on. */
    public static void click(View root, String text) {
        clickable(root, text).performClick();
    }

    private static View clickable(View root, String text) {
        View v = shown(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    private static View shown(View root, String text) {
        View v = find(root, text);
        assertNotNull("not shown: " + text + " in " + texts(root), v);
        return v;
    }

    /** The shown, non-empty texts under root, in screen order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, 0, out);
        return out;
    }

    /** The texts shown in the views of that id under root (the rows of a list), in order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && (id == 0 ? ((TextView) v).getText().length() > 0 : v.getId() == id)) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The snackbar messages showing in the activity's window. */
    public static List<String> snackbars(Activity activity) {
        List<String> out = texts(screen(activity), R.id.snackbar_text);
        out.removeIf(String::isEmpty);
        return out;
    }

    /**
     * Runs the main looper in short steps (settle() would outlast a snackbar) until a snackbar
     * with the text shows in the activity's window; false if none does within ten seconds of the
     * looper's clock (and about as much real time, for a server reply on a busy machine).
     */
    public static boolean snackbarShows(Activity activity, String text) {
        for (int i = 0; i < 200; i++) {
            if (snackbars(activity).contains(text)) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
        }
        return snackbars(activity).contains(text);
    }

    /**
     * Waits (as {@link #snackbarShows}) for the server's reply until a snackbar shows the text,
     * then lets it go, as a user reads it. The snackbar library holds one that waits behind
     * another only weakly, so a garbage collection while it waits could drop the next message.
     */
    public static void assertSnack(Activity activity, String text) {
        assertTrue("no snackbar: " + text, snackbarShows(activity, text));
        for (int i = 0; i < 100 && snackbars(activity).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
