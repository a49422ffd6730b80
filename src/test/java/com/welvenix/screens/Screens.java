package com.welvenix.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The user's eyes and finger on the dashboard for the screen tests: what is shown, and taps on it. */
final class Screens {

    static final int HOME = 0, TRACKERS = 1, SEARCH = 2, MENU = 3;

    private Screens() {
    }

    /** Taps a tab of the bottom bar. */
    static void tab(ActDashboard dashboard, int index) {
        dashboard.mBottomBar.getChildAt(index).performClick();
        Device.settle();
    }

    /** The fragment the current tab shows, which must be of the given type. */
    static <T extends Fragment> T top(ActDashboard dashboard, Class<T> type) {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_frame && f.isVisible()) {
                assertTrue("showing " + f.getClass().getSimpleName(), type.isInstance(f));
                return type.cast(f);
            }
        }
        throw new AssertionError("no screen shown");
    }

    /** A page (child fragment) of a screen with tabs. */
    static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The texts shown in the views of that id under root (the rows of a list), in order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** Taps the row or button that shows the text, then lets the app work. */
    static void tap(View root, String text) {
        click(root, text);
        Device.settle();
    }

    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("not shown: " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Runs the main looper in short steps (settle() would outlast a snackbar) until a snackbar
     * with the text shows; false if none does within ten seconds of the looper's clock.
     */
    static boolean snackbarShows(ActDashboard dashboard, String text) {
        for (int i = 0; i < 200; i++) {
            if (texts(dashboard.getWindow().getDecorView(), R.id.snackbar_text).contains(text)) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
