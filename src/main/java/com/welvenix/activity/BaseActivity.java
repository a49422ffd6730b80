/*
 * Base activity that sets the shared act_base layout, records the screen size and a derived banner
 * size in static fields, finds the container subclasses inflate their own layout into, and starts
 * an update check through Siren. onCreate fixes the order: layout first, so baseInitiaize can find
 * the container, then the click hook, then the check. Each activity registers its own logging-only
 * listener with the Siren instance. onDestroy unregisters that listener only while it is still the
 * current one.
 */
package com.welvenix.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.eggheadgames.siren.ISirenListener;
import com.eggheadgames.siren.Siren;
import com.eggheadgames.siren.SirenAlertType;
import com.eggheadgames.siren.SirenVersionCheckType;
import com.welvenix.R;
import com.welvenix.utils.App;

public class BaseActivity extends AppCompatActivity {
    protected String TAG = "BaseActivity";
    /**
     * Static, so every activity sees the size measured by the most recent onCreate; 0 before any
     * has run.
     */
    public static int SCREEN_HEIGHT = 0, SCREEN_WIDTH = 0;
    public static RelativeLayout.LayoutParams paramsRLBanner;
    /**
     * Banner params take this fraction of each screen side, truncated to int; e.g. a 1080×1920
     * screen gives width 432 and height 768.
     */
    float BANNER_SHOW_PERCENTAGE = 0.4f;

    /**
     * Subclasses add their layout here; null until baseInitiaize runs.
     */
    LinearLayout ll_SubMainContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base);
        dynamicSetSize();
        baseInitiaize();
        baseClickEvent();

        checkCurrentAppVersion();
    }

    public void baseInitiaize() {
        try {
            ll_SubMainContainer = (LinearLayout) findViewById(R.id.ll_SubMainContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook, called after baseInitiaize, for subclasses to attach click handlers.
     */
    public void baseClickEvent() {

    }

    /**
     * Returns "" when the package lookup fails.
     */
    public String getAppVersion() {
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            App.showLog(TAG, "versionName: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Shows no dialog: it opens the home screen, and this activity is not finished and stays in
     * its task.
     */
    public void showDialogExit() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

    private void dynamicSetSize() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);

            SCREEN_HEIGHT = point.y;
            SCREEN_WIDTH = point.x;

            App.showLog(TAG, "SCR Height: " + SCREEN_HEIGHT);
            App.showLog(TAG, "SCR Width: " + SCREEN_WIDTH);

            paramsRLBanner = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsRLBanner.height = (int) (SCREEN_HEIGHT * BANNER_SHOW_PERCENTAGE);
            paramsRLBanner.width = (int) (SCREEN_WIDTH * BANNER_SHOW_PERCENTAGE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity, with the slide animations applied to that exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // The listener that Siren holds now. Another activity may have set its own since this one's.
    private static ISirenListener activeSirenListener;

    @Override
    protected void onDestroy() {
        // The listener, as an inner object, references this activity and stays held by the Siren
        // instance. It is cleared only while it is still this activity's, so a newer activity's
        // listener stays registered.
        if (activeSirenListener == sirenListener) {
            Siren.getInstance(getApplicationContext()).setSirenListener(null);
            activeSirenListener = null;
        }
        super.onDestroy();
    }

    public void checkCurrentAppVersion() {
        Siren siren = Siren.getInstance(getApplicationContext());
        // Replaces any listener another activity set; the static records the owner for onDestroy.
        siren.setSirenListener(sirenListener);
        activeSirenListener = sirenListener;
// Set type for different update alert
        siren.setMajorUpdateAlertType(SirenAlertType.FORCE);
        siren.setMinorUpdateAlertType(SirenAlertType.OPTION);
        siren.setPatchUpdateAlertType(SirenAlertType.SKIP);
        siren.setRevisionUpdateAlertType(SirenAlertType.OPTION);
        siren.setVersionCodeUpdateAlertType(SirenAlertType.SKIP);

// Check app update using other source
        siren.checkVersion(this, SirenVersionCheckType.IMMEDIATELY, "https://www.hospital-app.example/version.json");
    }

    //Listener can be used for listening reactions on Alert dialog buttons click or getting events when no alert is shown
    ISirenListener sirenListener = new ISirenListener() {

        @Override
        public void onShowUpdateDialog() {
            Log.d(TAG, "onShowUpdateDialog");
        }

        @Override
        public void onLaunchGooglePlay() {
            Log.d(TAG, "onLaunchGooglePlay");
        }

        @Override
        public void onSkipVersion() {
            Log.d(TAG, "onSkipVersion");
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "onCancel");
        }

        @Override
        public void onDetectNewVersionWithoutAlert(String message) {
            Log.d(TAG, "onDetectNewVersionWithoutAlert: " + message);
        }

        @Override
        public void onError(Exception e) {
            Log.d(TAG, "onError");
            e.printStackTrace();
        }
    };
}
