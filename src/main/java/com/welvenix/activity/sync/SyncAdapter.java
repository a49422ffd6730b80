/*
 * Applies the server's sync data to the local database when the framework runs a sync on this
 * adapter's thread. onPerformSync calls saveDataForOfflineUse, which reads the device id, app
 * version, device token and last sync time from preferences and runs one blocking syncdata
 * request. The response goes to a callback that stores the record counts, inserts departments,
 * doctors and other records, then runs the per-table delete calls with the server's available-id
 * lists, and stores the new sync time last. Failures surface as exceptions that onPerformSync
 * tallies in the SyncResult stats.
 */
package com.welvenix.activity.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.ApiService;
import com.welvenix.api.model.SyncDataModel;
import com.welvenix.api.responces.SyncResponce;
import com.welvenix.utils.App;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    String TAG = "SyncAdapter";
    ApiService service;
    SharedPreferences sharedPreferences;
    /**
     * Field initializers run after super(context, autoInitialize) returns, so getContext() already
     * yields the constructor's context here; every insert and delete in the sync callback goes
     * through this one helper.
     */
    DatabaseHelper dbHelper = new DatabaseHelper(getContext());
    private Cursor cursor;
    Context mcontext;

    /**
     * SyncService builds one instance of this with autoInitialize true; the request parameters are
     * not read from sharedPreferences but from App.sharePrefrences when a sync runs.
     */
    public SyncAdapter(Context context,boolean autoInitialize) {
        super(context,autoInitialize);
        mcontext=context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The request runs synchronously on the sync thread, so all database writes finish before this
     * returns. Network and processing failures are recorded in the sync result.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient contentProviderClient, SyncResult syncResult) {
        try {
            App.showLog(TAG,"=====SyncAdapter_Starts=====");
            saveDataForOfflineUse(contentProviderClient);
        }
        catch (RemoteException  | IOException e) {
            // A RemoteException or IOException, including a network failure thrown by the blocking
            // request, is counted as an I/O error in the sync stats.
            syncResult.stats.numIoExceptions++;
        }
        catch (RuntimeException e) {
            // The callback wraps any failure in a RuntimeException, so a bad count, a null field
            // or a database error all land here as a parse exception; this class makes no retry of
            // its own.
            syncResult.stats.numParseExceptions++;
        }
    }

    /**
     * Reads the request parameters from preferences, runs the request on the calling thread and
     * applies the response before returning; when the device id or app version is missing it
     * returns without any request.
     */
    private void saveDataForOfflineUse(ContentProviderClient contentProviderClient) throws RemoteException, IOException {
        try {
            Retrofit restAdapter = new Retrofit.Builder()
                    .baseUrl(ApiFunction.strBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = restAdapter.create(ApiService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String app_device_token = App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu);
        String app_version = App.sharePrefrences.getStringPref(PreferencesKeys.strAppVersion);
        // The last sync time and the device token fall back to an empty string, so a first sync
        // with nothing stored sends "" for sync_time rather than null.
        String sync_time = "";
        if (App.sharePrefrences.getStringPref(PreferencesKeys.strSyncTime)!=null && App.sharePrefrences.getStringPref(PreferencesKeys.strSyncTime).length()>0) {
            sync_time = App.sharePrefrences.getStringPref(PreferencesKeys.strSyncTime);
        }
        String strAndroid_token="";
        if (App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token)!=null && App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token).length()>0) {
            strAndroid_token = App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token);
        }
        // Both the unique device id and the app version must be non-empty strings before a request
        // is made.
        if (app_device_token != null && app_device_token.length()>0
                && app_version != null && app_version.length()>0) {
            // The parameters go in this order: operation code, device id, device token, platform,
            // mode, app version and last sync time; syncdata's signature fixes that order.
            Call<SyncResponce> call = App.getRetrofitApiService().syncdata(ApiFunction.OP_SYNCDATA,
                    app_device_token,strAndroid_token,App.App_platform,App.App_mode,
                    app_version,sync_time);

            App.showLog(TAG,"---------OP_SYNCDATA-------------" + ApiFunction.OP_SYNCDATA + " \n"
                    + "uniqueid" + " : " + app_device_token + "\n"
                    + "devicetoken" + " : " + strAndroid_token + "\n"
                    + "platform" + " : " + App.App_platform + "\n"
                    + "appmode" + " : " + App.App_mode + "\n"
                    + "appversion" + " : " + app_version + "\n"
                    + "sync_time" + " : " + sync_time);

            // The callback is invoked directly with the result of a synchronous call, so every
            // insert and delete below runs on the sync thread.
            Callback<SyncResponce> callback = new Callback<SyncResponce>() {
                @Override
                public void onResponse(Call<SyncResponce> call, Response<SyncResponce> response) {
                    try {
                        // A null body comes from an HTTP error status or an empty body; the error
                        // body is only logged, nothing is stored and the stored sync time stays as
                        // it was.
                        final SyncResponce resultSyncResult = response.body();
                        if (resultSyncResult == null) {
                            App.showLog(TAG, "==Something wrong in service responce==");
                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {
                                try {
                                    // string() reads the whole error stream; its failure is caught
                                    // here so the outer handler does not turn a logging problem
                                    // into a parse error.
                                    App.showLog(TAG + " error: ", "" + errorBody.string());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            App.showLog(TAG, "===Response==" + response.body().toString());
                            App.showLogResponce("OP_SYNCDATA: ", new Gson().toJson(response.body()));
                            // A response without a status is treated as a failed call: it is only
                            // logged and nothing is written.
                            if (resultSyncResult == null || resultSyncResult.status == null) {
                                App.showLog(TAG, "------------- API Fails -------------");
                            } else {
                                // Only status "1", in any letter case, applies the data; any other
                                // status ends the sync with nothing written and the stored sync
                                // time unchanged, as does a missing data object.
                                if (resultSyncResult.status.equalsIgnoreCase("1")) {
                                    App.showLog(TAG, "-------------------OP_SYNCDATA---------------------");
                                    if (resultSyncResult.modelSyncData != null) {
                                        SyncDataModel modelSyncData = resultSyncResult.modelSyncData;
                                        // Counts arrive as strings and are stored as ints, so "12"
                                        // becomes 12; a null or non-numeric value makes parseInt
                                        // throw NumberFormatException before any database write,
                                        // and the catch below turns it into a parse error.
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalDoctor, Integer.parseInt(modelSyncData.total_doctors));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalDepartment, Integer.parseInt(modelSyncData.total_departments));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalHealtTips, Integer.parseInt(modelSyncData.total_healthtips));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalEvents, Integer.parseInt(modelSyncData.total_events));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalNews, Integer.parseInt(modelSyncData.total_news));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalSubdepartments, Integer.parseInt(modelSyncData.total_subdepartments));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalVirtualTour, Integer.parseInt(modelSyncData.total_virtualtours));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalVirtualTourDetails, Integer.parseInt(modelSyncData.total_virtualtoursdata));

                                        // Each department row is inserted before its own services,
                                        // technology and overview, and services are stored with
                                        // the parent department's id; department 5 with three
                                        // services gives one department insert and three service
                                        // inserts keyed to 5.
                                        if (modelSyncData.arrDepartmentList != null && modelSyncData.arrDepartmentList.size() > 0) {

                                            for (int i = 0; i < modelSyncData.arrDepartmentList.size(); i++) {
                                                //------------department----------------
                                                dbHelper.dbInsertDepartment(modelSyncData.arrDepartmentList.get(i));

                                                if (modelSyncData.arrDepartmentList.get(i).arrServicesData != null
                                                        && modelSyncData.arrDepartmentList.get(i).arrServicesData.size() > 0) {
                                                    //------------------Service----------------------

                                                    for (int j = 0; j < modelSyncData.arrDepartmentList.get(i).arrServicesData.size(); j++) {
                                                        dbHelper.dbInsertServices(modelSyncData.arrDepartmentList.get(i).departmentid, modelSyncData.arrDepartmentList.get(i).arrServicesData.get(j));
                                                    }
                                                }
                                                //----------------------Technology-------------
                                                if (modelSyncData.arrDepartmentList.get(i).modelTechnologyData != null) {
                                                    dbHelper.dbInsertTechnology(modelSyncData.arrDepartmentList.get(i).modelTechnologyData);
                                                }

                                                //------------------------Overview------------------
                                                if (modelSyncData.arrDepartmentList.get(i).modelOverviewData != null) {
                                                    dbHelper.dbInsertOverview(modelSyncData.arrDepartmentList.get(i).modelOverviewData);
                                                }
                                            }
                                        }

                                        if (modelSyncData.arrDoctor != null && modelSyncData.arrDoctor.size() > 0) {
                                            for (int i = 0; i < modelSyncData.arrDoctor.size(); i++) {
                                                // The doctor row goes in first; the three calls
                                                // after it take its docid and run before the loops
                                                // below add that doctor's HOD, department and
                                                // sub-department links, so keep that order.
                                                dbHelper.dbInsertDoctor(modelSyncData.arrDoctor.get(i));
                                                dbHelper.dbDeleteInsertNew_DocDeprt(modelSyncData.arrDoctor.get(i).docid);
                                                dbHelper.dbDeleteInsertNew_DocHOD(modelSyncData.arrDoctor.get(i).docid);
                                                dbHelper.dbDeleteInsertNew_DocSubDeprt(modelSyncData.arrDoctor.get(i).docid);
                                                // is_hod, departmentid and subdepartmentid are
                                                // arrays, and each element becomes one row paired
                                                // with the docid; a doctor whose departmentid has
                                                // two entries gets two dbInsertDocDeprt calls.
                                                if (modelSyncData.arrDoctor.get(i).is_hod != null && modelSyncData.arrDoctor.get(i).is_hod.length > 0) {
                                                    for (int k = 0; k < modelSyncData.arrDoctor.get(i).is_hod.length; k++) {
                                                        dbHelper.dbInsertDocHOD(modelSyncData.arrDoctor.get(i).docid, modelSyncData.arrDoctor.get(i).is_hod[k]);
                                                    }
                                                }
                                                if (modelSyncData.arrDoctor.get(i).departmentid != null && modelSyncData.arrDoctor.get(i).departmentid.length > 0) {
                                                    for (int k = 0; k < modelSyncData.arrDoctor.get(i).departmentid.length; k++) {
                                                        dbHelper.dbInsertDocDeprt(modelSyncData.arrDoctor.get(i).docid, modelSyncData.arrDoctor.get(i).departmentid[k]);
                                                    }
                                                }
                                                if (modelSyncData.arrDoctor.get(i).subdepartmentid != null && modelSyncData.arrDoctor.get(i).subdepartmentid.length > 0) {
                                                    for (int k = 0; k < modelSyncData.arrDoctor.get(i).subdepartmentid.length; k++) {
                                                        dbHelper.dbInsertDocSubDeprt(modelSyncData.arrDoctor.get(i).docid, modelSyncData.arrDoctor.get(i).subdepartmentid[k]);
                                                    }
                                                }
                                            }
                                        }

                                        // About-app and phone-directory data are single objects,
                                        // inserted only when the object is present and its id is
                                        // non-empty.
                                        if (modelSyncData.modelAboutApp != null && modelSyncData.modelAboutApp.id.length() > 0) {
                                            dbHelper.dbInsertAboutApp(modelSyncData.modelAboutApp);
                                        }
                                        // insert Contact
                                        if (modelSyncData.modelPhoneDir != null && modelSyncData.modelPhoneDir.id.length() > 0) {
                                            dbHelper.dbInsertPhoneDir(modelSyncData.modelPhoneDir);
                                        }
                                        // Insert Notification Badge
                                        if (modelSyncData.total_badge != null && modelSyncData.total_badge.length() > 0) {
                                            // The badge total is kept as the raw string, unlike
                                            // the counts above, and a null or empty value leaves
                                            // the stored badge untouched.
                                            App.sharePrefrences.setPref(PreferencesKeys.strTotalBadge, modelSyncData.total_badge);
                                        }
                                        // Insert News
                                        if (modelSyncData.arrNews != null && modelSyncData.arrNews.size() > 0) {
                                            // News, health tips, events, virtual tours and tour
                                            // details are each inserted one record at a time in
                                            // list order; a null or empty list is skipped.
                                            for (int i = 0; i < modelSyncData.arrNews.size(); i++) {
                                                dbHelper.dbInsertNews(modelSyncData.arrNews.get(i));
                                            }
                                        }
                                        // Insert Health tips
                                        if (modelSyncData.arrHealthTips != null && modelSyncData.arrHealthTips.size() > 0) {
                                            for (int i = 0; i < modelSyncData.arrHealthTips.size(); i++) {
                                                dbHelper.dbInsertHealthTips(modelSyncData.arrHealthTips.get(i));
                                            }
                                        }
                                        // Insert Events
                                        if (modelSyncData.arrEvents != null && modelSyncData.arrEvents.size() > 0) {
                                            for (int i = 0; i < modelSyncData.arrEvents.size(); i++) {
                                                dbHelper.dbInsertEvents(modelSyncData.arrEvents.get(i));
                                            }
                                        }
                                        //Insert Virtual Tour
                                        if (modelSyncData.arrVirtualTours != null && modelSyncData.arrVirtualTours.size() > 0) {
                                            for (int i = 0; i < modelSyncData.arrVirtualTours.size(); i++) {
                                                dbHelper.dbInsertVirtualTour(modelSyncData.arrVirtualTours.get(i));
                                            }
                                        }

                                        if (modelSyncData.arrVirtualTourDetails != null && modelSyncData.arrVirtualTourDetails.size() > 0) {
                                            for (int i = 0; i < modelSyncData.arrVirtualTourDetails.size(); i++) {
                                                dbHelper.dbInsertVirtualTourDetails(modelSyncData.arrVirtualTourDetails.get(i));
                                            }
                                        }

                                        // ----------Delete -----------------
                                        dbHelper.dbDeleteNotAvailable_HealthTipID(modelSyncData.available_healthtips);
                                        // These delete calls, starting with the health-tip one
                                        // just above, run only after every insert, and each takes
                                        // the server's available list for its own table.
                                        dbHelper.dbDeleteNotAvailable_NewsID(modelSyncData.available_news);
                                        dbHelper.dbDeleteNotAvailable_EventID(modelSyncData.available_events);
                                        dbHelper.dbDeleteNotAvailable_DeprtID(modelSyncData.available_departments);

                                        dbHelper.dbDeleteNotAvailable_SubDepartment(modelSyncData.available_subdepartments);
                                        dbHelper.dbDeleteNotAvailable_VirtualTour(modelSyncData.available_virtualtours);
                                        dbHelper.dbDeleteNotAvailable_VirtualTourDetails(modelSyncData.available_virtualtoursdata);

                                        // The available doctors list is passed to three calls, for
                                        // doctors, their department links and their HOD links;
                                        // sub-department links get no call here.
                                        dbHelper.dbDeleteNotAvailable_DocID(modelSyncData.available_doctors);
                                        dbHelper.dbDeleteNotAvailable_DocDeprtID(modelSyncData.available_doctors);
                                        dbHelper.dbDeleteNotAvailable_DocHODID(modelSyncData.available_doctors);
                                        // Written only after every insert and delete above, so an
                                        // exception leaves the previous sync time for the next request.
                                        App.sharePrefrences.setPref(PreferencesKeys.strSyncTime, modelSyncData.sync_time);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while applying the response is rethrown unchecked so
                        // onPerformSync counts it; rows written before the failure stay, and since
                        // the sync time is written last the next request sends the previous time
                        // again.
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onFailure(Call<SyncResponce> call, Throwable t) {
                    App.showLog(TAG, "=======onFailure=========");
                    if (cursor!=null){
                        cursor.close();
                    }
                    t.printStackTrace();
                }
            };
            // execute() blocks this sync thread and throws IOException on a network failure, which
            // skips the callback entirely; an HTTP error status still returns a Response and
            // reaches onResponse with a null body.
            callback.onResponse(call, call.execute());

        } else {
            // Skipping the request leaves syncResult untouched, so the sync is not recorded as
            // failed.
            App.showLog(TAG, "---------NOT CALLED OP_SYNCDATA-------------");
        }
    }
}
