/*
 * Opens menu pages through Screens.openMenu on a freshly launched dashboard and checks what each
 * puts in its web view. The phone directory and about pages are given HTML data, online payment
 * and health check-ups load a URL, and privacy policy starts a browser intent. The last test shows
 * both HTML pages are fetched and stored when their tables are empty.
 */
package com.welvenix.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.welvenix.Device;
import com.welvenix.R;
import com.welvenix.Ui;
import com.welvenix.activity.ActDashboard;
import com.welvenix.fragments.FragAboutApp;
import com.welvenix.fragments.FragHealthCheckups;
import com.welvenix.fragments.FragOnlinePayment;
import com.welvenix.fragments.FragPhoneDirectory;
import com.welvenix.utils.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone directory, about app, and online payment, health check-ups and privacy policy,
 * from the menu's rows as laid out in the default window with real text measures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuPagesTest {

    ActDashboard dashboard;

    @Before
    public void setUp() throws Exception {
        dashboard = Device.launch();
    }

    @After
    public void tearDown() {
        Device.stopServer();
    }

    WebView web() {
        // The web view of whichever fragment is on top, so it follows the last menu tap.
        return (WebView) Ui.top(dashboard).getView().findViewById(R.id.webview);
    }

    String page() {
        // The HTML passed to the last loadDataWithBaseURL call, the way these pages are filled.
        return shadowOf(web()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void phoneDirectoryShowsItsPageAndTelLinksDial() {
        Screens.openMenu(dashboard, "Phone Directory");
        Ui.top(dashboard, FragPhoneDirectory.class);
        assertTrue(page().contains("tel:+910000000002"));

        // The user taps a number in the page.
        assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "tel:+910000000002"));
        Intent dial = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000002", dial.getDataString());
    }

    @Test
    public void aboutAppShowsTheVersionAndTheText() throws Exception {
        Screens.openMenu(dashboard, "About App");
        Ui.top(dashboard, FragAboutApp.class);
        // Read from the package at run time, so the check holds for whatever version the build
        // carries.
        String version = dashboard.getPackageManager().getPackageInfo(dashboard.getPackageName(), 0).versionName;
        assertTrue(page().contains("App Version : " + version));
        assertTrue(page().contains("Find doctors, book appointments"));
    }

    @Test
    public void paymentAndCheckupPagesLoadAndPrivacyPolicyOpensTheBrowser() {
        Screens.openMenu(dashboard, "Online Payment");
        Ui.top(dashboard, FragOnlinePayment.class);
        assertEquals("https://www.care-portal.example/?controller=payment_details&mode=mobile", shadowOf(web()).getLastLoadedUrl());

        Screens.openMenu(dashboard, "Buy Health Checkups Online");
        Ui.top(dashboard, FragHealthCheckups.class);
        assertEquals("https://www.clinic.example/?controller=packages&mode=mobile", shadowOf(web()).getLastLoadedUrl());

        Screens.openMenu(dashboard, "Privacy Policy");
        Intent browser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.clinic-portal.example/privacy-policy/", browser.getDataString());
    }

    @Test
    public void pagesMissingFromTheDatabaseAreFetchedAndKept() {
        DatabaseHelper db = new DatabaseHelper(dashboard);
        // Emptying both tables makes each page fetch its content. The page and the stored row then
        // carry the same fetched text.
        db.getWritableDatabase().delete("tbl_phonedir", null, null);
        db.getWritableDatabase().delete("tbl_aboutapp", null, null);

        Screens.openMenu(dashboard, "Phone Directory");
        assertTrue(page().contains("tel:+910000000001"));
        assertTrue(db.getPhoneDirModel().desc.contains("tel:+910000000001"));

        Screens.openMenu(dashboard, "About App");
        assertTrue(page().contains("Find doctors, book appointments"));
        assertEquals("About this app", db.getAboutAppModel().title);
    }
}
