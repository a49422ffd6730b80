// Stand-in for Google's Places SDK (not served in a usable form by the Maven registry).
// There is no place service here: the picking screen (widget.AutocompleteActivity) finds places
// through the device's Geocoder. initialize keeps the API key; createClient needs it first.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String sApiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        sApiKey = apiKey;
    }

    public static void createClient(Context context) {
        if (sApiKey == null) {
            throw new IllegalStateException("Places must be initialized first");
        }
    }
}
