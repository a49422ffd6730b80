/*
 * Shows a splash screen that plays a frame-by-frame animation and, when App.showDashboardActivity
 * is set, opens the dashboard after a delay. onCreate inflates the splash layout into the
 * container BaseActivity prepared, binds the image view, logs the signing-certificate hashes,
 * resets the stored connection flag and starts the animation. A background thread decodes every
 * frame into mBitmaps, then posts each one to a main-thread Handler. A second Handler holds the
 * delayed dashboard launch, which onDestroy cancels.
 */
package com.welvenix.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.utils.App;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ActSplash extends BaseActivity {
    /**
     * Hides BaseActivity's TAG rather than overriding it, so logging inside BaseActivity's own
     * methods still uses "BaseActivity".
     */
    String TAG = "ActSplash";
    /**
     * Delay in milliseconds before the dashboard opens; initialize reads it once when it posts,
     * and showGIF's thread later overwrites it with the decode time, which does not change a delay
     * already posted.
     */
    int TIME = 6000;

    @BindView(R.id.ivGif)
    ImageView ivGif;

    private int[] mImageRes = new int[]{
            R.drawable.sprites02, R.drawable.sprites03, R.drawable.sprites04, R.drawable.sprites05, R.drawable.sprites06,
            R.drawable.sprites07, R.drawable.sprites08, R.drawable.sprites09, R.drawable.sprites10, R.drawable.sprites11,
            R.drawable.sprites12, R.drawable.sprites13, R.drawable.sprites14, R.drawable.sprites15, R.drawable.sprites16,
            R.drawable.sprites17, R.drawable.sprites18, R.drawable.sprites19, R.drawable.sprites21, R.drawable.sprites22,
            R.drawable.sprites23, R.drawable.sprites24, R.drawable.sprites25, R.drawable.sprites26, R.drawable.sprites27,
            R.drawable.sprites28, R.drawable.sprites29, R.drawable.sprites30, R.drawable.sprites31, R.drawable.sprites32,
            R.drawable.sprites33, R.drawable.sprites34, R.drawable.sprites35, R.drawable.sprites36, R.drawable.sprites37,
            R.drawable.sprites38, R.drawable.sprites39, R.drawable.sprites40, R.drawable.sprites41, R.drawable.sprites42,
            R.drawable.sprites43, R.drawable.sprites44, R.drawable.sprites45, R.drawable.sprites46, R.drawable.sprites47,
            R.drawable.sprites48, R.drawable.sprites49, R.drawable.sprites50, R.drawable.sprites51, R.drawable.sprites52,
            R.drawable.sprites53, R.drawable.sprites54, R.drawable.sprites55, R.drawable.sprites56, R.drawable.sprites57,
            R.drawable.sprites58, R.drawable.sprites59, R.drawable.sprites60, R.drawable.sprites61, R.drawable.sprites62,
            R.drawable.sprites63, R.drawable.sprites64, R.drawable.sprites65, R.drawable.sprites66, R.drawable.sprites67,
            R.drawable.sprites68, R.drawable.sprites69, R.drawable.sprites70, R.drawable.sprites71, R.drawable.sprites72,
            R.drawable.sprites73, R.drawable.sprites74, R.drawable.sprites75, R.drawable.sprites76, R.drawable.sprites77,
            R.drawable.sprites78, R.drawable.sprites79, R.drawable.sprites80, R.drawable.sprites81, R.drawable.sprites82,
            R.drawable.sprites83, R.drawable.sprites84, R.drawable.sprites85, R.drawable.sprites86, R.drawable.sprites87,
            R.drawable.sprites88, R.drawable.sprites89, R.drawable.sprites90, R.drawable.sprites91, R.drawable.sprites92,
            R.drawable.sprites93, R.drawable.sprites94, R.drawable.sprites95
    };

    /**
     * Filled by the decoding thread in array order, so index j holds the bitmap of mImageRes[j].
     */
    private ArrayList<Bitmap> mBitmaps = new ArrayList<>(mImageRes.length);
    DatabaseHelper dbHelper;
    /**
     * Built while the activity is constructed on the main thread, so its runnables run there; kept
     * as a field so onDestroy can drop a launch that has not fired.
     */
    private final Handler dashboardHandler = new Handler();

    @Override
    protected void onDestroy() {
        // Drops the pending dashboard launch so it cannot start ActDashboard after this screen is
        // gone.
        dashboardHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Needs super.onCreate to have run first, since that sets the base layout and finds
            // ll_SubMainContainer, which this layout is attached inside.
            ViewGroup.inflate(ActSplash.this, R.layout.act_splash, ll_SubMainContainer);
            // Binds after inflation so R.id.ivGif exists; if the view is missing, binding throws
            // and the catch below skips every later step.
            ButterKnife.bind(this);

            getHashKey();

            App.sharePrefrences.setPref(PreferencesKeys.strIsInternetConnection, "0");
            // Must follow binding, because every posted frame writes to ivGif.
            showGIF();

            initialize();

            // If the flag is missing or differs from "2.2" (case ignored), the delete marker is
            // cleared and "2.2" stored. Example: a stored "2.1" clears strDeleteDB, and the next
            // launch finds "2.2" and skips this block.
            if (App.sharePrefrences.getStringPref(PreferencesKeys.strFlagUpdateApp) == null
                    || !App.sharePrefrences.getStringPref(PreferencesKeys.strFlagUpdateApp).equalsIgnoreCase("2.2")) {

                App.sharePrefrences.setPref(PreferencesKeys.strDeleteDB, null);
                App.sharePrefrences.setPref(PreferencesKeys.strFlagUpdateApp, "2.2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            // When the flag is false nothing is scheduled, and this code never leaves the splash.
            if (App.showDashboardActivity) {
                dashboardHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ActSplash.this, ActDashboard.class);
                        App.myStartActivityRefersh(ActSplash.this, intent);
                    }
                }, TIME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGIF() {
        try {
            // Created on the calling UI thread, so frames posted from the worker thread are
            // applied on the UI thread, where views may be changed.
            final Handler handler = new Handler();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    final long startTime = System.currentTimeMillis();
                    // All frames are decoded off the UI thread before the first one is posted.
                    for (int i = 0; i < mImageRes.length; i++) {
                        mBitmaps.add(BitmapFactory.decodeResource(getResources(), mImageRes[i]));
                    }
                    App.showLog(TAG, "ANIM-TAG-----Loading all bitmaps took " + (System.currentTimeMillis() - startTime) + "ms");
                    TIME = (int) (System.currentTimeMillis() - startTime);
                    // Show each frame 20 ms after the previous one
                    for (int i = 0; i < mBitmaps.size(); i++) {
                        final int j = i;
                        // Delays count from this loop, so frame i shows at 20·i ms: the first at
                        // once, the last of the 93 at 1840 ms. Each is posted once, so the
                        // animation plays a single time.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivGif.setImageBitmap(mBitmaps.get(j));
                            }
                        }, 20 * i);
                    }
                }
            };
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the Base64 of the SHA digest of each signing certificate. Base64.DEFAULT adds a
     * trailing newline. Failures are only logged.
     */
    private void getHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                System.out.println("Facebook Hash Key: " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            App.showLog("ActSplash", "Name Not Found: " + e.toString());
        } catch (NoSuchAlgorithmException e) {
            App.showLog("ActSplash", "No Such An Algorithm: " + e.toString());
        } catch (Exception e) {
            App.showLog("ActSplash", "Exception: " + e.toString());
        }
    }
}
