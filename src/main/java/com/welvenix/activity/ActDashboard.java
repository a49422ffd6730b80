/*
 * Main screen of the app: it hosts four bottom-bar tabs, each with its own fragment stack managed
 * by FragNavController, and it runs first-launch setup, data sync, logout and local notifications.
 * On creation it binds its views, asks for phone and storage permissions, and reads any
 * notification extras from the launching intent. Once permissions are granted, LoadDbAsync copies
 * the bundled database in the background, then calls apiSync, which writes server changes into
 * DatabaseHelper tables and SharedPreferences-backed keys through App.sharePrefrences. Logout
 * clears most preference keys, keeps a fixed set of device and tracker settings, and restarts this
 * activity. The static viewShowSnackBar lets the static getInternetStatus show messages on the
 * most recently created dashboard.
 */
package com.welvenix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welvenix.R;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.SyncDataModel;
import com.welvenix.api.responces.CommonResponce;
import com.welvenix.api.responces.SyncResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.bottomfragmentstack.FragNavController;
import com.welvenix.bottomfragmentstack.FragNavSwitchController;
import com.welvenix.bottomfragmentstack.FragNavTransactionOptions;
import com.welvenix.fragments.FragHealthTracker;
import com.welvenix.fragments.FragHome;
import com.welvenix.fragments.FragMenu;
import com.welvenix.fragments.FragSearchDrptDoc;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.NetworkChangeReceiver;
import com.welvenix.utils.PreferencesKeys;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.vorlonsoft.android.rate.AppRate;
import com.vorlonsoft.android.rate.OnClickButtonListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the navigation host for its fragments: BaseFragment.FragmentNavigation receives
 * pushFragment calls, and the two FragNavController listeners supply root fragments and get told
 * about each transaction so the action bar's up arrow can follow stack depth.
 */
public class ActDashboard extends BaseActivity implements BaseFragment.FragmentNavigation, FragNavController.TransactionListener, FragNavController.RootFragmentListener {

    /**
     * Static, so it can be reached from the static getInternetStatus. initialize overwrites it
     * each time a dashboard is created, so it always refers to the llMainLay of the latest
     * instance.
     */
    public static LinearLayout viewShowSnackBar;
    String TAG = "ActDashboard";
    @BindArray(R.array.tab_name) String[] TABS;
    /**
     * Container that both FragNavController and replaceFragment use for fragment transactions.
     */
    @BindView(R.id.content_frame) FrameLayout contentFrame;
    @BindView(R.id.bottomBar) public BottomBar mBottomBar;
    /**
     * Created in initialize and replaced when LoadDbAsync is constructed; apiSync writes through
     * whichever instance is current at that point.
     */
    DatabaseHelper dbHelper;
    /**
     * Shared by apiLogout and apiSync. Each call overwrites it, so it only refers to the most
     * recent request.
     */
    Call callApiMethod;
    /**
     * Created in initialize before askPermission runs, because the permission callback shows it.
     * LoadDbAsync and the apiSync paths dismiss it.
     */
    CustomProgressDialog customProgressDialog;
    private FragNavController mNavController;

    private BroadcastReceiver mNetworkReceiver;

    /**
     * Becomes true only after copyFiletoExternalStorage writes the whole resource and closes both
     * streams; LoadDbAsync reads it to decide whether to mark the copy as done.
     */
    private boolean dbCopyDone;

    /**
     * These indices must match both the order of the bottom-bar tabs and the cases in
     * getRootFragment; switchTab(index) and selectTabAtPosition(index) rely on the same numbering.
     */
    private final int INDEX_HOME = 0;
    private final int INDEX_TRACKER = 1;
    private final int INDEX_SEARCH = 2;
    private final int INDEX_MENU = 3;

    /**
     * Stay empty unless getActivityIntentMain finds a matching notification type in the launch
     * intent. Only one of the four is filled for a given intent.
     */
    public String strNotificationNewsID = "";
    public String strNotificationHealthID = "";
    public String strNotificationEventID = "";
    public String strNotificationWaterTracker = "";

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // The layout is inflated into ll_SubMainContainer before ButterKnife.bind, so that bind
        // can find contentFrame, mBottomBar and the TABS array.
        ViewGroup.inflate( ActDashboard.this, R.layout.act_dashboard, ll_SubMainContainer );
        ButterKnife.bind( ActDashboard.this );

        // The version is read from the package only when the stored value is null or empty.
        // apiSync sends no request without a non-empty app version.
        if( App.sharePrefrences.getStringPref( PreferencesKeys.strAppVersion) == null
                || App.sharePrefrences.getStringPref( PreferencesKeys.strAppVersion).length() == 0 ) {
            getAppVersion();
        }

        // initialize must run before askPermission, because a granted-permission callback calls
        // customProgressDialog.show() and LoadDbAsync uses dbHelper.
        initialize();
        askPermission();
        getActivityIntentMain();

        showAppRater();

        // Home is selected explicitly only on a fresh start. When the activity is recreated, the
        // selection is left as restored.
        boolean selectionWasNotRestored = (savedInstanceState == null);

        if( selectionWasNotRestored )
            mBottomBar.selectTabAtPosition(INDEX_HOME);

        FragNavTransactionOptions txnOptions = FragNavTransactionOptions.newBuilder().build();

        // Passing savedInstanceState lets the controller rebuild its saved stacks. Root fragments
        // come from getRootFragment with 5 slots, but getRootFragment only handles indices 0 to 3.
        mNavController = FragNavController.newBuilder( savedInstanceState, getSupportFragmentManager(), R.id.content_frame )
                .transactionListener( this )
                .rootFragmentListener( this, 5 )
                .popStrategy( 1 )
                .switchController(new FragNavSwitchController() {
                    @Override
                    public void switchTab(int index, FragNavTransactionOptions transactionOptions) {
                        // Keeps the bottom bar in step when the navigation controller changes tab
                        // on its own.
                        mBottomBar.selectTabAtPosition(index);
                    }
                })
                .defaultTransactionOptions(  txnOptions )
                .build();

        // Maps each tab's menu id to its stack index. Any id not listed falls through the switch
        // and changes nothing.
        mBottomBar.setOnTabSelectListener( new OnTabSelectListener() {
            @Override
            public void onTabSelected( @IdRes int tabId ) {
                switch( tabId ) {
                    case R.id.tab_home:
                        mNavController.switchTab(INDEX_HOME);
                        break;
                    case R.id.tab_heartbeat:
                        mNavController.switchTab(INDEX_TRACKER);
                        break;
                    case R.id.tab_search:
                        mNavController.switchTab(INDEX_SEARCH);
                        break;
                    case R.id.tab_menu:
                        mNavController.switchTab(INDEX_MENU);
                        break;
                }
            }
        } );

        // Tapping the tab that is already selected calls clearStack on the controller, whatever
        // the tab id.
        mBottomBar.setOnTabReselectListener( new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                mNavController.clearStack();
            }
        } );


        /**
         *  Register Network Changes
         *
         */

        mNetworkReceiver = new NetworkChangeReceiver();
        // The receiver is unregistered in onDestroy through unregisterNetworkChanges.
        registerNetworkBroadcastForNougat();
    }

    /**
     * Requests three permissions through Dexter. Only when all three are granted does it store the
     * device id that apiSync requires and start LoadDbAsync behind the progress dialog. If any
     * permission is refused, the callback closes the activity together with the activities below
     * it that share its affinity, so the dashboard never runs without these permissions. Any
     * exception thrown while building or checking the request is printed.
     */
    public void askPermission() {
        try {
            Dexter.withActivity( ActDashboard.this )
                    .withPermissions(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                // Stores the value from App.getIMEInumber under strDeviceIdUniqu.
                                // apiSync skips the request while this key is null or empty.
                                App.sharePrefrences.setPref( PreferencesKeys.strDeviceIdUniqu, App.getIMEInumber(ActDashboard.this));

                                try {
                                    customProgressDialog.show();
                                    new LoadDbAsync(ActDashboard.this).execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Both branches call finishAffinity, so permanent and one-time
                                // denial end the same way.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    ActDashboard.this.finishAffinity();
                                } else {
                                    ActDashboard.this.finishAffinity();
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues the request without showing any rationale UI of its own,
                            // so the system prompt goes ahead straight away.
                            token.continuePermissionRequest();
                        }
                    })
                    .check();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-button dialog with the given message. "Open Settings" opens this app's system
     * details page using a package: URI built from getPackageName(), and "Cancel" only dismisses
     * the dialog.
     */
    public void showAlertPermission( String message ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( ActDashboard.this);
        builder.setTitle("Permission Denied!");
        builder.setMessage(message);
        builder.setPositiveButton( "Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction( Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        } );

        builder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int which ) {
                dialog.dismiss();

            }
        });

        builder.create();
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so the receiver is detached while the activity is
        // still valid.
        unregisterNetworkChanges();
        super.onDestroy();
    }

    /**
     * Records a connectivity change in strIsInternetConnection as "1" or "0", writing only on a
     * real change of state. For example, with the key at "1", a call with false stores "0" and
     * shows the weak-connection snackbar; a second call with false finds "0" and does nothing.
     * When the key is null or empty, neither branch writes anything, so the stored state stays
     * unset.
     */
    public static void getInternetStatus( boolean status ) {
        if( status ) {
            if(App.sharePrefrences.getStringPref( PreferencesKeys.strIsInternetConnection) != null
                    && App.sharePrefrences.getStringPref( PreferencesKeys.strIsInternetConnection).length() > 0
                    &&  App.sharePrefrences.getStringPref( PreferencesKeys.strIsInternetConnection).equalsIgnoreCase("0") ) {
                App.sharePrefrences.setPref( PreferencesKeys.strIsInternetConnection, "1" );
            }

            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                }
            }, 5000 );
        }
        else {
            if(App.sharePrefrences.getStringPref( PreferencesKeys.strIsInternetConnection) != null
                    && App.sharePrefrences.getStringPref( PreferencesKeys.strIsInternetConnection).length() > 0
                    &&  App.sharePrefrences.getStringPref( PreferencesKeys.strIsInternetConnection).equalsIgnoreCase("1") ) {
                App.sharePrefrences.setPref( PreferencesKeys.strIsInternetConnection, "0" );

                // Goes to the static view, which is the layout of the most recently created
                // dashboard.
                App.showSnackBar(viewShowSnackBar, "You do not seem to have a strong Internet connection. Kindly move to a WiFi or stronger cellular signal");
            }
        }
    }

    /**
     * Registers the receiver for CONNECTIVITY_ACTION only on API level M and above. Below M,
     * nothing is registered here.
     */
    private void registerNetworkBroadcastForNougat() {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            registerReceiver( mNetworkReceiver, new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION ));
        }

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            registerReceiver( mNetworkReceiver, new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION ));
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example below API level M. The exception is caught and printed so onDestroy still
     * completes.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out which notification opened the activity by comparing the intent_Notification extra,
     * ignoring case, with the four AppFlag types. Event, health and news store the "nid" extra,
     * while the water tracker stores the type value itself. If the extra is present but null,
     * equalsIgnoreCase throws, and the catch leaves all four fields empty.
     */
    public void getActivityIntentMain(){
        try {
            if(getIntent() != null) {
                if (getIntent().hasExtra( AppFlag.intent_Notification )) {
                    if(getIntent().getStringExtra(AppFlag.intent_Notification).equalsIgnoreCase(AppFlag.intent_NotificationEvent)) {
                        App.showLog(TAG, "-------Notification Found--------"+AppFlag.intent_NotificationEvent);
                        strNotificationEventID = getIntent().getStringExtra("nid");
                    }
                    else if( getIntent().getStringExtra( AppFlag.intent_Notification ).equalsIgnoreCase(AppFlag.intent_NotificationHealth) ) {
                        App.showLog(TAG, "-------Notification Found--------"+AppFlag.intent_NotificationHealth);
                        strNotificationHealthID = getIntent().getStringExtra("nid");
                    }
                    else if(getIntent().getStringExtra(AppFlag.intent_Notification).equalsIgnoreCase(AppFlag.intent_NotificationNews)) {
                        App.showLog(TAG, "-------Notification Found--------"+AppFlag.intent_NotificationNews);
                        strNotificationNewsID = getIntent().getStringExtra("nid");
                    }
                    else if(getIntent().getStringExtra(AppFlag.intent_Notification).equalsIgnoreCase(AppFlag.intent_NotificationWaterTracker)) {
                        App.showLog(TAG, "-------Notification Found--------"+AppFlag.intent_NotificationWaterTracker);
                        strNotificationWaterTracker = getIntent().getStringExtra(AppFlag.intent_Notification);
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Configures AppRate with thresholds of one install day, one launch and a one-day remind
     * interval, with a later button and no cancel. monitor() records this launch, and the dialog
     * then appears only if the library's conditions are met.
     */
    public void showAppRater(){
        try {
            AppRate.with(this)
                    .setInstallDays((byte) 1)
                    .setLaunchTimes((byte) 1)
                    .setRemindInterval((byte) 1)
                    .setShowLaterButton(true)
                    .setDebug(false)
                    .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                        @Override
                        public void onClickButton(byte which) {
                            App.showLog(TAG, "which: " + Integer.toString(which));
                        }
                    })
                    .setCancelable(false)
                    .setThemeResId(R.style.AppThemeRed)
                    .monitor();

            AppRate.showRateDialogIfMeetsConditions(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the helper objects needed by the permission callback and LoadDbAsync, and points the
     * static snackbar view at this instance's main layout.
     */
    private void initialize(){
        dbHelper = new DatabaseHelper(ActDashboard.this);
        customProgressDialog = new CustomProgressDialog(ActDashboard.this);

        viewShowSnackBar = (LinearLayout) findViewById(R.id.llMainLay);
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
        // Saves the tab stacks after super so the controller can rebuild them from the Bundle
        // passed to newBuilder in onCreate.
        if( mNavController != null )
            mNavController.onSaveInstanceState( outState );
    }

    @Override
    public void pushFragment( Fragment fragment ) {
        if( mNavController != null )
            mNavController.pushFragment( fragment );
    }

    /**
     * Shows the up arrow whenever the visible fragment is not the root of its tab, both after a
     * tab switch here and after a push or pop in onFragmentTransaction.
     */
    @Override
    public void onTabTransaction( Fragment currentFragment, int index ) {
        // If we have a backstack, show the back button
        if( getSupportActionBar() != null && mNavController != null )
            getSupportActionBar().setDisplayHomeAsUpEnabled( !mNavController.isRootFragment() );
    }

    @Override
    public void onFragmentTransaction( Fragment fragment, FragNavController.TransactionType transactionType ) {
        // If we have a backstack, show the back button
        if( getSupportActionBar() != null && mNavController != null )
            getSupportActionBar().setDisplayHomeAsUpEnabled( !mNavController.isRootFragment() );
    }

    /**
     * Called by FragNavController when a tab's root is needed, and returns a new fragment each
     * time. Any index outside 0 to 3 throws IllegalStateException.
     */
    @Override
    public Fragment getRootFragment( int index ) {
        switch (index) {
            case INDEX_HOME:
                return new FragHome();
            case INDEX_TRACKER:
                return new FragHealthTracker();
            case INDEX_SEARCH:
                return new FragSearchDrptDoc();
            case INDEX_MENU:
                return new FragMenu();
        }

        throw new IllegalStateException("Need to send an index that we know");
    }

    /**
     * getCurrentFocus() returns null when no view has focus; the resulting NullPointerException is
     * caught, so the call then does nothing.
     */
    public void hideSoftKeyboardMy(){
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // popFragment returns false when the current tab is already at its root, and only then is
        // the exit dialog from the base activity shown.
        if( !mNavController.popFragment() ) {

            showDialogExit();
        }
    }

    /**
     * Reads versionName from the package, stores it under strAppVersion and returns it. If the
     * package lookup fails, nothing is stored and "" is returned.
     */
    @Override
    public String getAppVersion(){
        String strAppVersion = "";
        try {
            strAppVersion = getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;
            App.sharePrefrences.setPref(PreferencesKeys.strAppVersion, strAppVersion );

            App.showLog(TAG, "versionName: " +strAppVersion);
        }
        catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return strAppVersion;
    }

    /**
     * Runs the one-time database copy on a background thread, then on the main thread starts
     * apiSync, hides the progress dialog and refreshes the home tab.
     */
    public class LoadDbAsync extends AsyncTask<Void, Void, Boolean> {
        Context context;
        boolean loadedDb = false;

        public LoadDbAsync(Context context) {
            this.context = context;
            // Replaces the activity's dbHelper field, so apiSync writes through this new instance.
            dbHelper = new DatabaseHelper(ActDashboard.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Boolean doInBackground(Void... param) {

            // The bundled database is copied only while strDeleteDB is null, empty or "0". It is
            // set to "1" after a successful copy, so later launches skip the copy.
            // logoutFinishAllActivity keeps this flag, so a logout does not trigger another copy.
            if(App.sharePrefrences.getStringPref( PreferencesKeys.strDeleteDB) == null
                    || App.sharePrefrences.getStringPref( PreferencesKeys.strDeleteDB).length() == 0
                    || App.sharePrefrences.getStringPref( PreferencesKeys.strDeleteDB).equalsIgnoreCase("0")){
                // Copies the raw resource to App.DATABASE_FOLDER_FULLPATH, replacing any file
                // already at that path.
                ActDashboard.this.copyFiletoExternalStorage(R.raw.reliance, App.DB_NAME);
                // If the copy fails, the flag keeps its old value and the next launch tries the
                // copy again.
                if (dbCopyDone)
                    App.sharePrefrences.setPref( PreferencesKeys.strDeleteDB,"1");

                // Fills in a fixed default sync time only when none is stored, so the first
                // apiSync after a copy sends that value as sync_time. After a logout this branch
                // is skipped, because strDeleteDB is kept.
                if(App.sharePrefrences.getStringPref( PreferencesKeys.strSyncTime) == null
                        || App.sharePrefrences.getStringPref( PreferencesKeys.strSyncTime).length() == 0){
                    App.sharePrefrences.setPref( PreferencesKeys.strSyncTime, "2019-08-01 16:14:31" );
                }
            }
            // onPostExecute does not read the result, so null causes no problem.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute( success );
            // apiSync runs on every pass, whether or not a copy happened. The dialog is dismissed
            // straight after, because enqueue returns before the response arrives.
            apiSync();
            customProgressDialog.dismiss();

            try {
                ((FragHome)getSupportFragmentManager().findFragmentById(R.id.content_frame)).loadDataAndSetDataFromDatabase();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets other code clear the current tab's stack without holding the navigation controller.
     */
    public void clearStack() {
        mNavController.clearStack();
    }

    /**
     * Uses plain FragmentManager transactions, apart from FragNavController's stacks, with the
     * class name as the back-stack entry name. If an entry with that name exists,
     * popBackStackImmediate with flag 0 returns to it and keeps it, so the fragment passed in is
     * not used. For example, calling this with a new FragHome while a FragHome entry is stacked
     * pops back to the older instance.
     */
    public void replaceFragment( Fragment fragment ) {
        String backStateName =  fragment.getClass().getName();

        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate (backStateName, 0);

        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

    /**
     * Parses strTotalBadge. A positive count switches the menu tab icon to its alert drawable and
     * sets the launcher badge, for example "3" gives a badge of 3. Zero, a negative number or a
     * missing key restores the plain icon and removes the badge. Non-numeric text throws
     * NumberFormatException, which is caught, leaving the icon unchanged.
     */
    public void showBagdeOnAppIcon(){
        try {
            int totalBadgers = 0;

            if(App.sharePrefrences.getStringPref( PreferencesKeys.strTotalBadge) != null
                    &&  App.sharePrefrences.getStringPref( PreferencesKeys.strTotalBadge).length() > 0) {
                totalBadgers = Integer.parseInt( App.sharePrefrences.getStringPref( PreferencesKeys.strTotalBadge) );
            }

            if( totalBadgers > 0 ) {
                // Finds the icon view inside the bottom bar's menu tab by the library's
                // bb_bottom_bar_icon id.
                AppCompatImageView itemIcon = (AppCompatImageView) mBottomBar.findViewById(R.id.tab_menu).findViewById(R.id.bb_bottom_bar_icon);
                itemIcon.setImageResource(R.drawable.tab_menu_alert);

                ShortcutBadger.applyCount(ActDashboard.this, totalBadgers);
            }
            else {
                AppCompatImageView itemIcon = (AppCompatImageView) mBottomBar.findViewById(R.id.tab_menu).findViewById(R.id.bb_bottom_bar_icon);
                itemIcon.setImageResource(R.drawable.tab_menu);

                ShortcutBadger.removeCount(ActDashboard.this);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * API LOGOUT
     */

    public void apiLogout(){
        // Sends the logout request only when a connection is available; otherwise it shows a
        // snackbar and keeps the session. Once the request is sent, every outcome ends in
        // logoutFinishAllActivity except a null response body, which only logs the error body.
        // This covers a failed call, an exception and any status.
        try {
            if( App.isInternetAvail(ActDashboard.this) ) {

                customProgressDialog.show();

                callApiMethod = App.getRetrofitApiService().logout(
                        ApiFunction.OP_LOGOUT,
                        App.sharePrefrences.getStringPref( PreferencesKeys.strUserID),
                        App.sharePrefrences.getStringPref( PreferencesKeys.strAccessToken));

                App.showLog(TAG, "OP_LOGOUT--"+ApiFunction.OP_LOGOUT
                        +"\nuserid : "+ App.sharePrefrences.getStringPref( PreferencesKeys.strUserID));
                callApiMethod.enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                        try {
                            customProgressDialog.dismiss();

                            // A null body is logged and the user stays logged in.
                            CommonResponce result = response.body();
                            if (result == null) {
                                App.showLogResponce("--null response--", "==Something wrong=");

                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + errorBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {


                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_LOGOUT: ", new Gson().toJson(response.body()));


                                if( result != null && result.status != null ) {
                                    // Status "1" and AppFlag.api401 show no message. Any other
                                    // status shows the server msg when present, and in every case
                                    // the method goes on to the local logout below.
                                    if( result.status.equalsIgnoreCase("1" )
                                            || (result != null && result.status.equalsIgnoreCase( AppFlag.api401)) ) {

                                    }
                                    else if( result != null && result.msg != null ) {
                                        App.showSnackBar(viewShowSnackBar, result.msg.toString());
                                    }

                                    logoutFinishAllActivity();
                                }
                                else {
                                    logoutFinishAllActivity();
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                            }
                        }
                        catch ( Exception e ) {
                            e.printStackTrace();
                            logoutFinishAllActivity();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponce> call, Throwable t) {
                        logoutFinishAllActivity();
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });

            } else {
                App.showSnackBar(viewShowSnackBar, getResources().
                        getString(R.string.errNoInternetConnection));
            }
        }
        catch ( Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Keeps a fixed set of values, clears the preference store, writes those values back, marks
     * the user logged out and, after 350 ms, restarts the dashboard through
     * App.myStartActivityRefersh. Keeping strDeleteDB stops LoadDbAsync from copying the database
     * again, and keeping the device token means the next apiSync can still send it.
     */
    protected void logoutFinishAllActivity() {
        try {
            String strAppAndroidDevice_Token = App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token);
            String strDeleteDB = App.sharePrefrences.getStringPref(PreferencesKeys.strDeleteDB);

            String Sh_WaterTrackerDetails = App.sharePrefrences.getStringPref(PreferencesKeys.Sh_WaterTrackerDetails);
            String Sh_Weight = App.sharePrefrences.getStringPref(PreferencesKeys.Sh_Weight);
            String Noti_wakeuptime = App.sharePrefrences.getStringPref(PreferencesKeys.Noti_wakeuptime);
            String Noti_Sleeptime = App.sharePrefrences.getStringPref(PreferencesKeys.Noti_Sleeptime);
            String Sh_Min_Selected = App.sharePrefrences.getStringPref(PreferencesKeys.Sh_Min_Selected);
            String Sh_ToggleButton = App.sharePrefrences.getStringPref(PreferencesKeys.Sh_ToggleButton);

            // Only the values captured above are written back after this call. The user id, access
            // token, sync time, app version and device id are not among them. The restarted
            // dashboard reads the app version again because it finds it empty, sets the device id
            // again once permissions are granted, and apiSync then sends an empty sync_time.
            App.sharePrefrences.clearPrefValues(); //All clear pref values

            App.sharePrefrences.setPref( PreferencesKeys.Sh_WaterTrackerDetails, Sh_WaterTrackerDetails);
            App.sharePrefrences.setPref( PreferencesKeys.Sh_Weight, Sh_Weight);
            App.sharePrefrences.setPref( PreferencesKeys.Noti_wakeuptime, Noti_wakeuptime);
            App.sharePrefrences.setPref( PreferencesKeys.Noti_Sleeptime, Noti_Sleeptime);
            App.sharePrefrences.setPref( PreferencesKeys.Sh_Min_Selected, Sh_Min_Selected);
            App.sharePrefrences.setPref( PreferencesKeys.Sh_ToggleButton, Sh_ToggleButton);


            App.sharePrefrences.setPref( PreferencesKeys.strDeleteDB, strDeleteDB);
            App.sharePrefrences.setPref( PreferencesKeys.strAndroidDevice_Token, strAppAndroidDevice_Token);
            // "0" is written directly rather than being restored from the value before the clear.
            App.sharePrefrences.setPref( PreferencesKeys.strLogin, "0" );

            // The restart runs on a Handler after 350 ms instead of straight away, so it comes
            // after the method and its API callback have returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ActDashboard.this, ActDashboard.class);
                    App.myStartActivityRefersh(ActDashboard.this, intent);
                }
            }, 350);
        }
        catch ( Exception e ){
            e.printStackTrace();
        }
    }

    /**
     *
     * apiSync
     *
     */
    public void apiSync(){
        // Sends device id, push token, platform, mode, app version and last sync time to the sync
        // endpoint and applies the response to the local database. The token and sync time fall
        // back to "" when missing. Data is applied only for status "1" with a non-null
        // modelSyncData. Any other non-null status leaves the database and preferences untouched.
        try {
            if( App.isInternetAvail(ActDashboard.this) ) {
                String strDeviceId = App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu);
                String strAppVersion = App.sharePrefrences.getStringPref(PreferencesKeys.strAppVersion);
                String strSyncTime = "";

                if(App.sharePrefrences.getStringPref( PreferencesKeys.strSyncTime) != null
                        && App.sharePrefrences.getStringPref( PreferencesKeys.strSyncTime).length() > 0) {
                    strSyncTime = App.sharePrefrences.getStringPref( PreferencesKeys.strSyncTime);
                }

                String strAppAndroidDevice_Token = "";
                if(App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token) != null
                        && App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token).length() > 0) {
                    strAppAndroidDevice_Token = App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token);
                }

                // Without a device id, which is set only after permissions are granted, or without
                // an app version, no request is made and this branch does not dismiss the dialog.
                if( strDeviceId != null && strDeviceId.length()>0
                        && strAppVersion != null && strAppVersion.length()>0 ) {

                    callApiMethod = App.getRetrofitApiService().syncdata(
                            ApiFunction.OP_SYNCDATA,
                            strDeviceId,
                            strAppAndroidDevice_Token,
                            App.App_platform,
                            App.App_mode,
                            strAppVersion,
                            strSyncTime);

                    App.showLog(TAG, "---------OP_SYNCDATA-------------"+ApiFunction.OP_SYNCDATA
                            +" \nuniqueid : "+ strDeviceId
                            +"\ndevicetoken : "+ strAppAndroidDevice_Token
                            +"\nplatform : "+ App.App_platform
                            +"\nappmode : "+ App.App_mode
                            +"\nappversion : "+ strAppVersion
                            +"\nsync_time : "+ strSyncTime );
                    callApiMethod.enqueue(new Callback<SyncResponce>() {
                        @Override
                        public void onResponse(Call<SyncResponce> call, Response<SyncResponce> response) {
                            try {


                                // A null body dismisses the dialog and logs the error body, and
                                // nothing is written.
                                SyncResponce result = response.body();
                                if (result == null) {
                                    customProgressDialog.dismiss();
                                    App.showLog(TAG, "==Something wrong in service responce==");

                                    ResponseBody errorBody = response.errorBody();
                                    if (errorBody != null) {
                                        try {
                                            App.showLog(TAG+" error: ", errorBody.string() + "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    App.showLog(TAG, "===Response==" + response.body().toString());
                                    App.showLogResponce("OP_SYNCDATA: ", new Gson().toJson(response.body()));


                                    if( result != null && result.status != null ) {
                                        if( result.status.equalsIgnoreCase("1" ) ) {
                                            App.showLog(TAG, "-------------------OP_SYNCDATA---------------------");

                                            if( result.modelSyncData != null) {
                                                SyncDataModel modelResponceData = result.modelSyncData;

                                                // The new sync_time is saved last, after every count,
                                                // insert and delete. A count that Integer.parseInt
                                                // rejects (null or non-numeric) throws into the outer
                                                // catch and leaves the previous time.
                                                App.sharePrefrences.setPref( PreferencesKeys.strTotalDoctor, Integer.parseInt(modelResponceData.total_doctors) );
                                                App.sharePrefrences.setPref( PreferencesKeys.strTotalDepartment, Integer.parseInt( modelResponceData.total_departments ));
                                                App.sharePrefrences.setPref( PreferencesKeys.strTotalHealtTips, Integer.parseInt( modelResponceData.total_healthtips ));
                                                App.sharePrefrences.setPref( PreferencesKeys.strTotalEvents, Integer.parseInt( modelResponceData.total_events ));
                                                App.sharePrefrences.setPref( PreferencesKeys.strTotalNews, Integer.parseInt( modelResponceData.total_news ));
                                                App.sharePrefrences.setPref( PreferencesKeys.strTotalSubdepartments, Integer.parseInt( modelResponceData.total_subdepartments ));

                                                App.sharePrefrences.setPref( PreferencesKeys.strTotalVirtualTour, Integer.parseInt(modelResponceData.total_virtualtours ));
                                                App.sharePrefrences.setPref( PreferencesKeys.strTotalVirtualTourDetails, Integer.parseInt( modelResponceData.total_virtualtoursdata ));

                                                // For each department, the department row is
                                                // inserted first, then its services keyed by that
                                                // departmentid, then its technology and overview
                                                // records when present.
                                                if( modelResponceData.arrDepartmentList != null && modelResponceData.arrDepartmentList.size() > 0 ) {
                                                    for( int i=0; i<modelResponceData.arrDepartmentList.size(); i++ ) {
                                                        dbHelper.dbInsertDepartment( modelResponceData.arrDepartmentList.get(i) );

                                                        if( modelResponceData.arrDepartmentList.get(i).arrServicesData != null && modelResponceData.arrDepartmentList.get(i).arrServicesData.size() > 0 ) {
                                                            for( int s=0; s<modelResponceData.arrDepartmentList.get(i).arrServicesData.size(); s++ ) {
                                                                dbHelper.dbInsertServices( modelResponceData.arrDepartmentList.get(i).departmentid, modelResponceData.arrDepartmentList.get(i).arrServicesData.get(s) );
                                                            }
                                                        }

                                                        if( modelResponceData.arrDepartmentList.get(i).modelTechnologyData !=null )
                                                            dbHelper.dbInsertTechnology( modelResponceData.arrDepartmentList.get(i).modelTechnologyData );

                                                        if( modelResponceData.arrDepartmentList.get(i).modelOverviewData !=null )
                                                            dbHelper.dbInsertOverview( modelResponceData.arrDepartmentList.get(i).modelOverviewData );
                                                    }
                                                }

                                                // For each doctor, the doctor row and the three
                                                // dbDeleteInsertNew_ calls for that docid run before
                                                // the HOD, department and subdepartment links are
                                                // inserted from the doctor's arrays.
                                                if( modelResponceData.arrDoctor != null && modelResponceData.arrDoctor.size() > 0 ) {
                                                    for( int i=0; i< modelResponceData.arrDoctor.size(); i++ ) {
                                                        dbHelper.dbInsertDoctor(modelResponceData.arrDoctor.get(i));
                                                        dbHelper.dbDeleteInsertNew_DocDeprt(modelResponceData.arrDoctor.get(i).docid);
                                                        dbHelper.dbDeleteInsertNew_DocHOD(modelResponceData.arrDoctor.get(i).docid);
                                                        dbHelper.dbDeleteInsertNew_DocSubDeprt(modelResponceData.arrDoctor.get(i).docid);

                                                        // Each array element becomes one link with the
                                                        // doctor's docid. For example, a doctor with two
                                                        // is_hod entries produces two dbInsertDocHOD calls.
                                                        if(modelResponceData.arrDoctor.get(i).is_hod != null && modelResponceData.arrDoctor.get(i).is_hod.length > 0 ) {
                                                            for( int w=0; w<modelResponceData.arrDoctor.get(i).is_hod.length; w++ ) {
                                                                dbHelper.dbInsertDocHOD(modelResponceData.arrDoctor.get(i).docid, modelResponceData.arrDoctor.get(i).is_hod[w]);
                                                            }
                                                        }

                                                        if( modelResponceData.arrDoctor.get(i).departmentid != null && modelResponceData.arrDoctor.get(i).departmentid.length > 0 ) {
                                                            for( int x=0; x<modelResponceData.arrDoctor.get(i).departmentid.length; x++ )
                                                                dbHelper.dbInsertDocDeprt(modelResponceData.arrDoctor.get(i).docid, modelResponceData.arrDoctor.get(i).departmentid[x]);
                                                        }

                                                        if( modelResponceData.arrDoctor.get(i).subdepartmentid != null && modelResponceData.arrDoctor.get(i).subdepartmentid.length > 0 ) {
                                                            for (int j = 0; j < modelResponceData.arrDoctor.get(i).subdepartmentid.length; j++)
                                                                dbHelper.dbInsertDocSubDeprt(modelResponceData.arrDoctor.get(i).docid, modelResponceData.arrDoctor.get(i).subdepartmentid[j]);
                                                        }
                                                    }
                                                }

                                                // Inserted only when the id is non-empty. A record
                                                // with a null id throws into the outer catch, which
                                                // skips every later step, including saving the new
                                                // sync time.
                                                if( modelResponceData.modelAboutApp != null && modelResponceData.modelAboutApp.id.length() > 0 ) {
                                                    dbHelper.dbInsertAboutApp( modelResponceData.modelAboutApp );
                                                }

                                                if( modelResponceData.modelPhoneDir != null && modelResponceData.modelPhoneDir.id.length() > 0 ) {
                                                    dbHelper.dbInsertPhoneDir( modelResponceData.modelPhoneDir );
                                                }

                                                // The badge is stored and the icons refreshed only
                                                // when the server sends a non-empty total_badge;
                                                // otherwise the previous count and icons stay as
                                                // they are.
                                                if( modelResponceData.total_badge != null && modelResponceData.total_badge.length() > 0 ) {
                                                    App.sharePrefrences.setPref( PreferencesKeys.strTotalBadge, modelResponceData.total_badge );

                                                    showBagdeOnAppIcon();
                                                }

                                                // News, health tips, events, virtual tours and their
                                                // details are each inserted one item at a time, and
                                                // only when their list is non-null and non-empty.
                                                if( modelResponceData.arrNews != null && modelResponceData.arrNews.size() > 0 ) {
                                                    for( int n=0; n<modelResponceData.arrNews.size(); n++ ) {
                                                        dbHelper.dbInsertNews(modelResponceData.arrNews.get(n));
                                                    }
                                                }

                                                if( modelResponceData.arrHealthTips != null && modelResponceData.arrHealthTips.size() > 0 ) {
                                                    for( int n=0; n<modelResponceData.arrHealthTips.size(); n++ ) {
                                                        dbHelper.dbInsertHealthTips(modelResponceData.arrHealthTips.get(n));
                                                    }
                                                }

                                                if( modelResponceData.arrEvents != null && modelResponceData.arrEvents.size() > 0 ) {
                                                    for( int n=0; n<modelResponceData.arrEvents.size(); n++ ) {
                                                        dbHelper.dbInsertEvents(modelResponceData.arrEvents.get(n));
                                                    }
                                                }

                                                if( modelResponceData.arrVirtualTours != null && modelResponceData.arrVirtualTours.size() > 0 ) {
                                                    for( int n=0; n<modelResponceData.arrVirtualTours.size(); n++ ) {
                                                        dbHelper.dbInsertVirtualTour(modelResponceData.arrVirtualTours.get(n));
                                                    }
                                                }

                                                if( modelResponceData.arrVirtualTourDetails != null && modelResponceData.arrVirtualTourDetails.size() > 0 ) {
                                                    for( int n=0; n<modelResponceData.arrVirtualTourDetails.size(); n++ ) {
                                                        dbHelper.dbInsertVirtualTourDetails(modelResponceData.arrVirtualTourDetails.get(n));
                                                    }
                                                }

                                                // Removals run after all inserts, and each takes the
                                                // server's available_ list as is. The one
                                                // available_doctors list drives three removals:
                                                // doctor rows, doctor-department links and
                                                // doctor-HOD links.
                                                dbHelper.dbDeleteNotAvailable_HealthTipID( modelResponceData.available_healthtips );
                                                dbHelper.dbDeleteNotAvailable_NewsID( modelResponceData.available_news );
                                                dbHelper.dbDeleteNotAvailable_EventID( modelResponceData.available_events );
                                                dbHelper.dbDeleteNotAvailable_DeprtID( modelResponceData.available_departments );
                                                dbHelper.dbDeleteNotAvailable_SubDepartment( modelResponceData.available_subdepartments );
                                                dbHelper.dbDeleteNotAvailable_VirtualTour( modelResponceData.available_virtualtours );
                                                dbHelper.dbDeleteNotAvailable_VirtualTourDetails( modelResponceData.available_virtualtoursdata );

                                                dbHelper.dbDeleteNotAvailable_DocID( modelResponceData.available_doctors );
                                                dbHelper.dbDeleteNotAvailable_DocDeprtID( modelResponceData.available_doctors );
                                                dbHelper.dbDeleteNotAvailable_DocHODID( modelResponceData.available_doctors );
                                                App.sharePrefrences.setPref( PreferencesKeys.strSyncTime, modelResponceData.sync_time );

                                                customProgressDialog.dismiss();
                                            }
                                        }
                                    }
                                    else {
                                        // A null status is handled here; only this case and the
                                        // null-body case dismiss the dialog inside the callback.
                                        customProgressDialog.dismiss();
                                        App.showLog(TAG, "------------- API Fails -------------");
                                    }
                                }
                            }
                            catch ( Exception e ) {
                                // Exceptions thrown while applying the data are only printed;
                                // whatever was written before the exception stays in the database.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<SyncResponce> call, Throwable t) {
                            // On a network failure nothing is written and the stored sync time
                            // stays the same, so the next sync sends the same value again.
                            App.showLog(TAG, "=======onFailure apiSync=========");
                            t.printStackTrace();
                            customProgressDialog.dismiss();
                        }
                    });
                }
            } else {
                // No connection: hides the dialog and tells the user. LoadDbAsync also dismisses
                // it after this method returns.
                customProgressDialog.dismiss();
                    App.showSnackBar( viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            customProgressDialog.dismiss();
        }
    }

    /**
     * Returns R.drawable.notification_icon for every SDK level.
     */
    private int getNotificationIcon() {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
        }

        return R.drawable.notification_icon;
    }

    /**
     * Send Notification Push Woosh
     * **/
    public void sendNotificationPushWoosh(String strMessage, String strNotificationID, String strdate, String strImage,
                                           String strType, String strJsonData, String strHeader) {

        // Posts a local notification that reopens this activity with extras that
        // getActivityIntentMain reads. strType "1" is routed as health, "2" as event and "3" as
        // news, and any other value posts nothing. Each branch builds its own intent, with no
        // big-picture style attached to the posted notification.
        final DatabaseHelper dbHelper = new DatabaseHelper( getApplicationContext() );

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle( strHeader );
        bigPictureStyle.setSummaryText( strMessage );

        try {
            URL urlImg = new URL(strImage);
            bigPictureStyle.bigPicture( BitmapFactory.decodeStream((InputStream)urlImg.getContent() ));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        /**
         *
         * Health tips Notification
         */

        if( strType.equals("1") ) {
            // Health notifications carry the most extras: the id under "nid" plus message, date,
            // image URL, type and the JSON detail string.
            Intent resultIntent = new Intent(ActDashboard.this, ActDashboard.class);
            resultIntent.putExtra(AppFlag.intent_Notification, AppFlag.intent_NotificationHealth);
            resultIntent.putExtra("nid", strNotificationID);
            resultIntent.putExtra("message", strMessage);
            resultIntent.putExtra("date", strdate);
            resultIntent.putExtra("img", strImage);
            resultIntent.putExtra("type", strType);
            resultIntent.putExtra("detail", strJsonData);

            // The cast keeps the low 32 bits of the current time. For example, 4294967396 ms
            // becomes 100. The same value is used as the PendingIntent request code and the
            // notification id, so notifications posted at different milliseconds do not replace
            // each other. FLAG_ONE_SHOT lets the PendingIntent be sent only once.
            int notificationCode = (int) System.currentTimeMillis();
            NotificationCompat.Builder mBuilder;

            PendingIntent resultPendingIntent = PendingIntent.getActivity(ActDashboard.this, notificationCode,
                    resultIntent, PendingIntent.FLAG_ONE_SHOT);

            // All three branches use the default notification ringtone.
            Uri notificationSoundURI = RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION);

            mBuilder =
                    new NotificationCompat.Builder(ActDashboard.this)
                            .setSmallIcon( getNotificationIcon() )
                            .setContentTitle( strHeader )
                            .setContentText( strMessage )
                            .setAutoCancel(true)
                            .setSound(notificationSoundURI)
                            .setContentIntent(resultPendingIntent);

            // Gets an instance of the NotificationManager service
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Builds the notification and issues it.
            mNotifyMgr.notify(notificationCode, mBuilder.build());
        }


        /**
         *
         * Events Notification
         */
        if( strType.equals("2") ) {
            // Event notifications carry only the id and type, which is all getActivityIntentMain
            // reads for events.
            Intent resultIntent = new Intent(ActDashboard.this, ActDashboard.class);
            resultIntent.putExtra(AppFlag.intent_Notification, AppFlag.intent_NotificationEvent);
            resultIntent.putExtra("nid", strNotificationID);
            resultIntent.putExtra("type", strType);

            int notificationCode = (int) System.currentTimeMillis();
            NotificationCompat.Builder mBuilder;

            PendingIntent resultPendingIntent = PendingIntent.getActivity(ActDashboard.this, notificationCode,
                    resultIntent, PendingIntent.FLAG_ONE_SHOT);

            Uri notificationSoundURI = RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION);

            mBuilder =
                    new NotificationCompat.Builder(ActDashboard.this)
                            .setSmallIcon( getNotificationIcon() )
                            .setContentTitle( strHeader )
                            .setContentText( strMessage )
                            .setAutoCancel(true)
                            .setSound(notificationSoundURI)
                            .setContentIntent(resultPendingIntent);

            // Gets an instance of the NotificationManager service
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Builds the notification and issues it.
            mNotifyMgr.notify(notificationCode, mBuilder.build());
        }


        /**
         *
         * Latest Newss Notification
         */

        if( strType.equals("3") ) {
            // News notifications carry the id, message, date, image URL and type, but no detail
            // JSON.
            Intent resultIntent = new Intent(ActDashboard.this, ActDashboard.class);
            resultIntent.putExtra(AppFlag.intent_Notification, AppFlag.intent_NotificationNews);
            resultIntent.putExtra("nid", strNotificationID);
            resultIntent.putExtra("message", strMessage);
            resultIntent.putExtra("date", strdate);
            resultIntent.putExtra("img", strImage);
            resultIntent.putExtra("type", strType);

            int notificationCode = (int) System.currentTimeMillis();
            NotificationCompat.Builder mBuilder;

            PendingIntent resultPendingIntent = PendingIntent.getActivity(ActDashboard.this, notificationCode,
                    resultIntent, PendingIntent.FLAG_ONE_SHOT);

            Uri notificationSoundURI = RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION);

            mBuilder =
                    new NotificationCompat.Builder(ActDashboard.this)
                            .setSmallIcon( getNotificationIcon() )
                            .setContentTitle( strHeader )
                            .setContentText( strMessage )
                            .setAutoCancel(true)
                            .setSound(notificationSoundURI)
                            .setContentIntent(resultPendingIntent);

            // Gets an instance of the NotificationManager service
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Builds the notification and issues it.
            mNotifyMgr.notify(notificationCode, mBuilder.build());
        }

    }

    /**
     * Downloads the image at imageUrl on a background thread and stores a copy of it. Back on the
     * main thread it posts a big-picture notification of type "1" (health), "2" (event) or "3"
     * (news), using the launcher icon when the download or decode fails.
     */
    public class ImgDownloadPushWoosh extends AsyncTask<String, Void, Bitmap> {
        private Context mContext;
        String notificationType, nid, header, title, imageUrl,type;

        /**
         * message becomes the notification text (title field) and header the notification title.
         * strType selects the branch in onPostExecute, and strNID is passed on as the "nid" extra.
         */
        public ImgDownloadPushWoosh(Context context, String message, String header, String Imgurl, String messageType, String strType, String strNID) {
            mContext = context;
            this.title = message;
            this.header = header;
            this.imageUrl = Imgurl;
            this.notificationType = messageType;
            this.type = strType;
            this.nid = strNID;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                ByteArrayOutputStream imageData = new ByteArrayOutputStream();
                try {
                    byte[] readBuffer = new byte[1024];
                    int readCount;
                    // Reads in 1024-byte chunks until end of stream. For example, a 2500-byte
                    // image is read as 1024, 1024 and 452 bytes.
                    while ((readCount = input.read(readBuffer)) != -1) {
                        imageData.write(readBuffer, 0, readCount);
                    }
                } finally {
                    input.close();
                }
                byte[] imageBytes = imageData.toByteArray();
                // decodeByteArray returns null for bytes it cannot decode. The download is still
                // saved, and onPostExecute then uses the launcher icon.
                Bitmap myBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                //Save image
                File savedir = new File("/data/data/com.welvenix/databases/");

                try {
                    // Takes the text after the last '/', so ".../img/a.png" gives "a.png". A URL
                    // ending in '/' gives an empty name.
                    String fileName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
                    savedir.mkdirs();

                    //Write file
                    String filename = "/data/data/com.welvenix/databases/" + File.separator + fileName;
                    File outFile = new File(filename);
                    String dbFileName = new File(App.DATABASE_FOLDER_FULLPATH).getName();
                    // The file is written only if its canonical parent is the canonical save
                    // directory and its name does not start with the database file's name. For
                    // example, ".." resolves to a parent outside the directory and is rejected,
                    // and so is an empty name, which resolves to the directory itself. The
                    // IOException is caught below.
                    if (!savedir.getCanonicalFile().equals(outFile.getCanonicalFile().getParentFile())
                            || (dbFileName.length() > 0 && fileName.startsWith(dbFileName))) {
                        throw new IOException("Invalid image file name: " + fileName);
                    }
                    // An existing file with the same name is overwritten.
                    OutputStream outStream = new FileOutputStream(outFile);
                    try {
                        System.out.println("==save image path is ==>>" + "/data/data/com.welvenix/databases/" + File.separator + fileName);
                        outStream.write(imageBytes);
                        outStream.flush();
                    } finally {
                        outStream.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return myBitmap;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            // Reached after any exception during connect, read or decode, so onPostExecute gets
            // null and uses the fallback icon.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            try {

                // decodeResource gives the launcher icon so the big-picture style always has a
                // bitmap.
                if (result == null)
                    result = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

                // Each type branch has its own try, so a failure while building one notification
                // is only printed. Health passes nid, message and type; events and news pass only
                // nid and type.
                if (type.equals("1")) {
                    try {
                        Intent resultIntent = new Intent(ActDashboard.this, ActDashboard.class);
                        resultIntent.putExtra(AppFlag.intent_Notification, AppFlag.intent_NotificationHealth);
                        resultIntent.putExtra("nid", nid);
                        resultIntent.putExtra("message", title);
                        resultIntent.putExtra("type", type);

                        // Request code and notification id come from the truncated current time,
                        // as in sendNotificationPushWoosh.
                        int notificationCode = (int) System.currentTimeMillis();
                        NotificationCompat.Builder mBuilder;

                        PendingIntent resultPendingIntent = PendingIntent.getActivity(ActDashboard.this, notificationCode,
                                resultIntent, PendingIntent.FLAG_ONE_SHOT);

                        Uri notificationSoundURI = RingtoneManager.getDefaultUri(
                                RingtoneManager.TYPE_NOTIFICATION);

                        mBuilder =
                                new NotificationCompat.Builder(ActDashboard.this)
                                        .setSmallIcon( getNotificationIcon() )
                                        .setContentTitle( header )
                                        .setContentText( title )
                                        .setStyle( (new NotificationCompat.BigPictureStyle() ).bigPicture(result) )
                                        .setAutoCancel(true)
                                        .setSound(notificationSoundURI)
                                        .setContentIntent(resultPendingIntent);

                        // Gets an instance of the NotificationManager service
                        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Builds the notification and issues it.
                        mNotifyMgr.notify(notificationCode, mBuilder.build());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                /**
                 *
                 * Events
                 */

                if (type.equals("2")) {
                    // Event branch: the same builder set-up as health, but with fewer extras.
                    try {
                        Intent resultIntent = new Intent(ActDashboard.this, ActDashboard.class);
                        resultIntent.putExtra(AppFlag.intent_Notification, AppFlag.intent_NotificationEvent);
                        resultIntent.putExtra("nid", nid);
                        resultIntent.putExtra("type", type);

                        int notificationCode = (int) System.currentTimeMillis();
                        NotificationCompat.Builder mBuilder;

                        PendingIntent resultPendingIntent = PendingIntent.getActivity(ActDashboard.this, notificationCode,
                                resultIntent, PendingIntent.FLAG_ONE_SHOT);

                        Uri notificationSoundURI = RingtoneManager.getDefaultUri(
                                RingtoneManager.TYPE_NOTIFICATION);

                        mBuilder =
                                new NotificationCompat.Builder(ActDashboard.this)
                                        .setSmallIcon( getNotificationIcon() )
                                        .setContentTitle( header )
                                        .setContentText( title )
                                        .setStyle( (new NotificationCompat.BigPictureStyle() ).bigPicture(result) )
                                        .setAutoCancel(true)
                                        .setSound(notificationSoundURI)
                                        .setContentIntent(resultPendingIntent);

                        // Gets an instance of the NotificationManager service
                        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Builds the notification and issues it.
                        mNotifyMgr.notify(notificationCode, mBuilder.build());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                /**
                 *
                 * News
                 */

                if (type.equals("3")) {
                    // News branch: any type other than "1", "2" or "3" posts nothing.
                    try {
                        Intent resultIntent = new Intent(ActDashboard.this, ActDashboard.class);
                        resultIntent.putExtra(AppFlag.intent_Notification, AppFlag.intent_NotificationNews);
                        resultIntent.putExtra("nid", nid);
                        resultIntent.putExtra("type", type);

                        int notificationCode = (int) System.currentTimeMillis();
                        NotificationCompat.Builder mBuilder;

                        PendingIntent resultPendingIntent = PendingIntent.getActivity(ActDashboard.this, notificationCode,
                                resultIntent, PendingIntent.FLAG_ONE_SHOT);

                        Uri notificationSoundURI = RingtoneManager.getDefaultUri(
                                RingtoneManager.TYPE_NOTIFICATION);

                        mBuilder =
                                new NotificationCompat.Builder(ActDashboard.this)
                                        .setSmallIcon( getNotificationIcon() )
                                        .setContentTitle( header )
                                        .setContentText( title )
                                        .setStyle( (new NotificationCompat.BigPictureStyle() ).bigPicture(result) )
                                        .setAutoCancel(true)
                                        .setSound(notificationSoundURI)
                                        .setContentIntent(resultPendingIntent);

                        // Gets an instance of the NotificationManager service
                        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Builds the notification and issues it.
                        mNotifyMgr.notify(notificationCode, mBuilder.build());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the raw resource into the file at App.DATABASE_FOLDER_FULLPATH, replacing its
     * contents. dbCopyDone is set only when every read and write finished and both streams closed
     * without an exception. Failures are printed and leave the flag unchanged, so LoadDbAsync does
     * not mark the copy done.
     */
    private void copyFiletoExternalStorage( int resourceId, String resourceName ){
        String pathSDCard = App.DATABASE_FOLDER_FULLPATH;
        try{
            InputStream in = getResources().openRawResource(resourceId);
            FileOutputStream out;
            try {
                // If the target cannot be opened, the input stream is closed before the exception
                // is rethrown to the outer catch.
                out = new FileOutputStream(pathSDCard);
            } catch (FileNotFoundException e) {
                in.close();
                throw e;
            }
            byte[] buff = new byte[1024];
            int read = 0;
            try {
                // Copies 1024 bytes at a time until read returns -1 at the end of the resource.
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } finally {
                // Both streams are closed whether the copy loop ends normally or throws; an
                // exception from either close skips setting dbCopyDone.
                in.close();
                out.close();
            }
            dbCopyDone = true;
        }
        catch (FileNotFoundException fnfe1){
            fnfe1.printStackTrace();
        }
        catch (IOException e){
            e.printStackTrace();
        }
    }

}
