// Stand-in for the Siren app-update checker library (not served by the Maven registry).
// The version document at the checked url is a JSON object naming the newest published version:
//   {"versionName": "2.3", "versionCode": 15}
// ("versionCode" may be left out). versionName is compared part by part (major.minor.patch.revision)
// with the installed app's versionName; with equal names, a greater versionCode counts as a
// versionCode change. The alert type set for the first part that is newer is shown.
package com.eggheadgames.siren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Siren {

    private static final String PREFS = "siren";
    private static final String KEY_SKIPPED = "skipped_version";

    private static Siren sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ISirenListener mListener;
    // Alert types by kind of change: major, minor, patch, revision, versionCode.
    private final SirenAlertType[] mAlertTypes = {SirenAlertType.OPTION, SirenAlertType.OPTION,
            SirenAlertType.OPTION, SirenAlertType.OPTION, SirenAlertType.OPTION};

    private Siren(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized Siren getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Siren(context);
        }
        return sInstance;
    }

    public void setSirenListener(ISirenListener listener) {
        mListener = listener;
    }

    public void setMajorUpdateAlertType(SirenAlertType type) {
        mAlertTypes[0] = type;
    }

    public void setMinorUpdateAlertType(SirenAlertType type) {
        mAlertTypes[1] = type;
    }

    public void setPatchUpdateAlertType(SirenAlertType type) {
        mAlertTypes[2] = type;
    }

    public void setRevisionUpdateAlertType(SirenAlertType type) {
        mAlertTypes[3] = type;
    }

    public void setVersionCodeUpdateAlertType(SirenAlertType type) {
        mAlertTypes[4] = type;
    }

    /** Fetches the version document off the main thread, then answers on the main thread. */
    public void checkVersion(final Activity activity, SirenVersionCheckType checkType, final String url) {
        // The checkType argument is ignored in this stub, so each call fetches the version
        // document at once, while the Siren library uses it to decide whether a check is due
        // (immediately, daily or weekly).
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject doc = new JSONObject(fetch(url));
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                handleDocument(activity, doc);
                            } catch (Exception e) {
                                reportError(e);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reportError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Version document answered HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void handleDocument(Activity activity, JSONObject doc) throws Exception {
        String newName = doc.getString("versionName");
        int newCode = doc.optInt("versionCode", 0);
        PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

        int kind = changeKind(info.versionName, newName);
        if (kind == -1 && newCode > info.versionCode) {
            kind = 4;
        }
        if (kind < 0) {
            return; // the installed version is the newest
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String versionKey = newName + "/" + newCode;
        if (versionKey.equals(prefs.getString(KEY_SKIPPED, null))) {
            return; // the user chose to skip this version
        }
        SirenAlertType type = mAlertTypes[kind];
        if (type == SirenAlertType.NONE) {
            if (mListener != null) mListener.onDetectNewVersionWithoutAlert(
                    "A new version " + newName + " is available");
        } else if (!activity.isFinishing()) {
            showAlert(activity, type, newName, versionKey, prefs);
        }
    }

    /**
     * 0 major, 1 minor, 2 patch, 3 revision: the first part in which newName is newer;
     * -1 when the names are equal, -2 when newName is older.
     */
    private static int changeKind(String current, String newName) {
        int[] a = parts(current);
        int[] b = parts(newName);
        for (int i = 0; i < 4; i++) {
            if (b[i] > a[i]) return i;
            if (b[i] < a[i]) return -2;
        }
        return -1;
    }

    private static int[] parts(String name) {
        int[] result = new int[4];
        String[] split = name == null ? new String[0] : name.trim().split("\\.");
        for (int i = 0; i < split.length && i < 4; i++) {
            String digits = split[i].replaceAll("[^0-9].*$", "");
            result[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        return result;
    }

    private void showAlert(final Activity activity, SirenAlertType type, String newName,
                           final String versionKey, final SharedPreferences prefs) {
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version of " + appName + " is available. Please update to version "
                        + newName + " now.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(activity);
                        if (mListener != null) mListener.onLaunchGooglePlay();
                    }
                });
        if (type == SirenAlertType.OPTION || type == SirenAlertType.SKIP) {
            builder.setNegativeButton("Next time", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) mListener.onCancel();
                }
            });
        }
        if (type == SirenAlertType.SKIP) {
            builder.setNeutralButton("Skip this version", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putString(KEY_SKIPPED, versionKey).apply();
                    if (mListener != null) mListener.onSkipVersion();
                }
            });
        }
        builder.show();
        if (mListener != null) mListener.onShowUpdateDialog();
    }

    private static void openStore(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (android.content.ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    private void reportError(Exception e) {
        if (mListener != null) mListener.onError(e);
    }
}
