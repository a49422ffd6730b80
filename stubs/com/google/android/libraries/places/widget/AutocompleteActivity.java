// Stand-in for Google's Places SDK (not served in a usable form by the Maven registry).
// The place-picking screen: the user types a place name and taps "Select". The name is looked up
// with the device's Geocoder (its listener form from API 33); the first match comes back as a
// Place (only the asked-for fields filled) in the result intent's Autocomplete.EXTRA_PLACE with
// RESULT_OK. When nothing matches, the screen says so and stays open; back cancels.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.util.Collections;
import java.util.List;

public class AutocompleteActivity extends Activity {

    private EditText mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mQuery = new EditText(this);
        mQuery.setHint("Search for a place");
        mQuery.setSingleLine(true);
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(mQuery.getText().toString().trim());
            }
        });
        layout.addView(mQuery);
        layout.addView(select);
        setContentView(layout);
    }

    private void pick(final String name) {
        if (name.isEmpty()) {
            show(name, null);
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> found) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(name, found);
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    onGeocode(null);
                }
            });
        } else {
            List<Address> found;
            try {
                found = geocoder.getFromLocationName(name, 1);
            } catch (Exception e) {
                found = null;
            }
            show(name, found);
        }
    }

    private void show(String name, List<Address> found) {
        if (found == null || found.isEmpty()) {
            mQuery.setError("No place found");
            return;
        }
        Address address = found.get(0);
        List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : name;
        Place place = new Place(
                fields.contains("ID") ? latLng.latitude + "," + latLng.longitude : null,
                fields.contains("NAME") ? name : null,
                fields.contains("ADDRESS") ? line : null,
                fields.contains("LAT_LNG") ? latLng : null,
                fields.contains("TYPES") ? Collections.singletonList("geocode") : null);
        setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
        finish();
    }
}
