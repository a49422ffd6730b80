package com.welvenix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store: one SharedPreferences file named App.PREF_NAME. Keys come from
 * PreferencesKeys and App (the empty string is a valid key).
 */
public class SharePrefrences {

    SharedPreferences sharedPreferences;

    public SharePrefrences(Context context) {
        sharedPreferences = context.getSharedPreferences(App.PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never set (or was set to null).
     */
    public String getStringPref(String key) {
        return sharedPreferences.getString(key, null);
    }

    /**
     * 0 when the key was never set.
     */
    public int getIntPref(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * A null value removes the key, so getStringPref gives null again.
     */
    public void setPref(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void setPref(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public void clearPrefValues() {
        sharedPreferences.edit().clear().commit();
    }
}
