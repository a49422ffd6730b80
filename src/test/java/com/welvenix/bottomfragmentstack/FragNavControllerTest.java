package com.welvenix.bottomfragmentstack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab stacks, back and history, a replaced success screen, save/restore — through a plain host
 * activity wired to FragNavController the way the dashboard wires it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragNavControllerTest {
    static final int CONTAINER = 0x7f0a7001;

    public static class Screen extends BaseFragment {
        static Screen named(String name) {
            Screen screen = new Screen();
            Bundle args = new Bundle();
            args.putString("name", name);
            screen.setArguments(args);
            return screen;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }

        String name() {
            return getArguments().getString("name");
        }
    }

    public static class Host extends FragmentActivity implements BaseFragment.FragmentNavigation,
            FragNavController.TransactionListener, FragNavController.RootFragmentListener {
        static int popStrategy;
        FragNavController nav;
        final List<String> heard = new ArrayList<>();
        final List<Integer> roots = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(CONTAINER);
            setContentView(frame);
            nav = FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(), CONTAINER)
                    .transactionListener(this)
                    .rootFragmentListener(this, 5)
                    .popStrategy(popStrategy)
                    .switchController(new FragNavSwitchController() {
                        @Override
                        public void switchTab(int index, FragNavTransactionOptions transactionOptions) {
                            nav.switchTab(index);
                        }
                    })
                    .defaultTransactionOptions(FragNavTransactionOptions.newBuilder().build())
                    .build();
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            nav.onSaveInstanceState(outState);
        }

        @Override
        public void pushFragment(Fragment fragment) {
            nav.pushFragment(fragment);
        }

        @Override
        public Fragment getRootFragment(int index) {
            if (index > 3) throw new IllegalStateException();
            roots.add(index);
            return Screen.named("root" + index);
        }

        @Override
        public void onTabTransaction(Fragment fragment, int index) {
            heard.add("tab" + index);
        }

        @Override
        public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
            heard.add(transactionType.name());
        }
    }

    private ActivityController<Host> controller;

    private Host start(int popStrategy) {
        Host.popStrategy = popStrategy;
        controller = Robolectric.buildActivity(Host.class).setup();
        return controller.get();
    }

    /** The one screen in the container, after pending transactions ran; checks nothing else shows. */
    private static String shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isDetached() && fragment.getView() != null) {
                shown.add(((Screen) fragment).name());
            }
        }
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }

    @Test
    public void pushPopAndTabsKeepOneStackPerTab() {
        Host host = start(0);
        assertEquals("root0", shown(host));
        Screen root = (Screen) host.getSupportFragmentManager().findFragmentById(CONTAINER);
        assertSame(host, root.mFragmentNavigation);
        assertTrue(host.nav.isRootFragment());

        root.mFragmentNavigation.pushFragment(Screen.named("a"));
        host.pushFragment(Screen.named("b"));
        assertEquals("b", shown(host));
        assertFalse(host.nav.isRootFragment());

        host.nav.switchTab(2);
        assertEquals("root2", shown(host));
        host.pushFragment(Screen.named("c"));
        host.nav.switchTab(0);
        assertEquals("b", shown(host));

        assertTrue(host.nav.popFragment());
        assertEquals("a", shown(host));
        host.nav.switchTab(2);
        host.nav.clearStack();
        assertEquals("root2", shown(host));
        assertTrue(host.nav.isRootFragment());
        assertFalse(host.nav.popFragment());   // current-tab history: back at a root leaves
        assertEquals("root2", shown(host));

        assertEquals("[0, 2]", host.roots.toString());
        assertEquals("[tab0, PUSH, PUSH, tab2, PUSH, tab0, POP, tab2, POP]", host.heard.toString());
    }

    @Test
    public void uniqueHistoryGoesBackToTheTabUsedBefore() {
        Host host = start(1);
        host.pushFragment(Screen.named("a"));
        host.nav.switchTab(1);
        host.nav.switchTab(3);
        host.pushFragment(Screen.named("d"));

        assertTrue(host.nav.popFragment());
        assertEquals("root3", shown(host));
        assertTrue(host.nav.popFragment());
        assertEquals("root1", shown(host));
        assertTrue(host.nav.popFragment());
        assertEquals("a", shown(host));
        assertTrue(host.nav.popFragment());
        assertEquals("root0", shown(host));
        assertFalse(host.nav.popFragment());
    }

    @Test
    public void successScreenThenClearStackShowsTheRoot() {
        Host host = start(1);
        host.pushFragment(Screen.named("form"));
        host.pushFragment(Screen.named("form2"));
        shown(host);
        // What ActDashboard.replaceFragment does with a success screen.
        host.getSupportFragmentManager().beginTransaction()
                .replace(CONTAINER, Screen.named("success"))
                .addToBackStack(Screen.class.getName())
                .commit();
        assertEquals("success", shown(host));

        host.nav.clearStack();
        assertEquals("root0", shown(host));
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(host.nav.isRootFragment());
        host.nav.switchTab(2);
        host.nav.switchTab(0);
        assertEquals("root0", shown(host));
    }

    @Test
    public void stateSurvivesRecreation() {
        Host host = start(1);
        host.pushFragment(Screen.named("a"));
        host.nav.switchTab(2);
        host.pushFragment(Screen.named("c"));
        shown(host);

        controller.recreate();
        host = controller.get();
        assertEquals("c", shown(host));
        assertTrue(host.roots.isEmpty());

        assertTrue(host.nav.popFragment());
        assertEquals("root2", shown(host));
        assertTrue(host.nav.popFragment());      // restored history: back to tab 0
        assertEquals("a", shown(host));
        assertTrue(host.nav.popFragment());
        assertEquals("root0", shown(host));
        assertFalse(host.nav.popFragment());
        assertTrue(host.roots.isEmpty());
    }
}
