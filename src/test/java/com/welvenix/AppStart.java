package com.welvenix;

import androidx.fragment.app.Fragment;

import com.welvenix.activity.ActDashboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example, not a test: starts the app as its users do, here under
 * Robolectric, and prints the screen it reaches. Run with
 * {@code mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ActDashboard dashboard = Device.launch();
        System.out.println("Server:   " + Device.server.baseUrl());
        System.out.println("Activity: " + dashboard.getClass().getSimpleName());
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) System.out.println("Fragment: " + f.getClass().getSimpleName());
        }
        System.out.println("Texts:    " + Ui.texts(dashboard.getWindow().getDecorView()));
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }
}
