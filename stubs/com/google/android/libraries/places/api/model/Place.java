// Stand-in for Google's Places SDK (not served in a usable form by the Maven registry).
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A picked place. Fields that were not asked for are null. */
public class Place implements Parcelable {

    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG, TYPES
    }

    private final String mId;
    private final String mName;
    private final String mAddress;
    private final LatLng mLatLng;
    private final List<String> mTypes;

    public Place(String id, String name, String address, LatLng latLng, List<String> types) {
        mId = id;
        mName = name;
        mAddress = address;
        mLatLng = latLng;
        mTypes = types;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    /**
     * Types come back as plain strings in this stub, while the Places SDK returns Place.Type
     * values.
     */
    public List<String> getTypes() {
        return mTypes;
    }

    @Override
    public String toString() {
        return "Place{id=" + mId + ", name=" + mName + ", address=" + mAddress + ", latLng=" + mLatLng
                + ", types=" + mTypes + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mAddress);
        out.writeInt(mLatLng != null ? 1 : 0);
        if (mLatLng != null) {
            out.writeDouble(mLatLng.latitude);
            out.writeDouble(mLatLng.longitude);
        }
        out.writeStringList(mTypes);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            String address = in.readString();
            LatLng latLng = in.readInt() == 1 ? new LatLng(in.readDouble(), in.readDouble()) : null;
            List<String> types = new ArrayList<>();
            in.readStringList(types);
            return new Place(id, name, address, latLng, types);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
