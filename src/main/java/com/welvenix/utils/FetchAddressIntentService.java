/*
 * Looks up a street address for one Location passed in by Intent extra and reports the result
 * through a ResultReceiver that also arrives as an extra. onHandleIntent runs on the IntentService
 * worker thread, asks the Geocoder for at most one match, and picks a locality from it. Once the
 * receiver check passes, each path ends in deliverResultToReceiver, which packs a message, a
 * locality and the Address into a Bundle. The receiver is held in a field between these two
 * methods, so delivery depends on onHandleIntent having set it first.
 */
package com.welvenix.utils;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService {

    private static final String TAG = "FetchAddressIS";

    /**
     * Replaced at the start of each handled intent and read by deliverResultToReceiver; null until
     * the first intent sets it.
     */
    private ResultReceiver mReceiver;

    public FetchAddressIntentService() {
        // TAG also serves as the worker thread name passed to IntentService.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stays empty unless a catch block below sets it; the empty check later uses that to tell
        // an exception apart from a plain empty result.
        String errorMessage = "";
        String locality = "";

        // Get the receiver passed to this service through an extra.
        mReceiver = intent.getParcelableExtra("com.welvenix.RECEIVER");
        // Check if receiver was properly registered.
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            // Returns without any callback, since there is no receiver to send a failure to.
            return;
        }
        // Get the location passed to this service through an extra.
        Location location = intent.getParcelableExtra(
                "com.welvenix.LOCATION_DATA_EXTRA");

        if (location == null) {
            errorMessage = "Location not found.";
            Log.wtf(TAG, errorMessage);
            // A failure carries only the message; locality is empty and the address is null.
            deliverResultToReceiver(App.LocationConstants.FAILURE_RESULT, errorMessage, "", null);
            return;
        }
        Geocoder geocoder = new Geocoder(this,Locale.getDefault());
        // Stays null if either catch runs, and the check below treats that the same as an empty
        // list.
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    // Get just a single address.
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = "Services not available.";
            Log.e(TAG, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = "Invalid latlon used.";
            Log.e(TAG, errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " +
                    location.getLongitude(), illegalArgumentException);
        }
        if (addresses == null || addresses.size()  == 0) {
            // A message set by a caught exception is kept; "Address not found." is used only when
            // the lookup itself returned nothing.
            if (errorMessage.isEmpty()) {
                errorMessage = "Address not found.";
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(App.LocationConstants.FAILURE_RESULT, errorMessage, "", null);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the thread.
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            if (address != null) {
                // A non-empty sub-locality is preferred; otherwise the locality is used, and if
                // both are null the locality stays "".
                if (address.getSubLocality() != null && address.getSubLocality().length() > 0){
                    locality = address.getSubLocality();
                } else if (address.getLocality() != null) {
                    locality = address.getLocality();
                }
            }
            Log.i(TAG, "Address not found.");
            // Fragments are joined with the platform line separator into a single message string.
            deliverResultToReceiver(App.LocationConstants.SUCCESS_RESULT, TextUtils.join(System.getProperty("line.separator"), addressFragments), locality, address);
        }
    }

    /**
     * Stores the three values under fixed string keys, which the receiving side must read back
     * with the same names; the code travels separately as resultCode.
     */
    private void deliverResultToReceiver(int resultCode, String message, String locality, Address address) {
        Bundle bundle = new Bundle();
        bundle.putString("com.welvenix.RESULT_DATA_KEY", message);
        bundle.putString("com.welvenix.RESULT_LOCALITY_KEY", locality);
        bundle.putParcelable("com.welvenix.LOCATION_ADDRESS", address);
        mReceiver.send(resultCode, bundle);
    }

}
