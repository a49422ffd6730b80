// Stand-in for Google's Places SDK (not served in a usable form by the Maven registry).
// IntentBuilder(mode, fields).build(context) gives the intent of the place-picking screen
// (AutocompleteActivity, declared in the app manifest). Its result intent carries the picked
// Place (Parcelable) in the extra EXTRA_PLACE, which getPlaceFromIntent reads back.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {

    /** The result intent's extra holding the picked Place. */
    public static final String EXTRA_PLACE = "com.google.android.libraries.places.PLACE";
    static final String EXTRA_FIELDS = "com.google.android.libraries.places.FIELDS";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    public static class IntentBuilder {
        private final List<Place.Field> mFields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            mFields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : mFields) {
                names.add(field.name());
            }
            return new Intent(context, AutocompleteActivity.class).putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }
}
