// Stand-in for the Pushwoosh push SDK (not served by the Maven registry).
package com.pushwoosh.notification;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** One push message: the key/value data it arrived with. */
public class PushMessage {

    private final Bundle mData;

    PushMessage(Bundle data) {
        mData = new Bundle(data);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (String key : mData.keySet()) {
            try {
                json.put(key, JSONObject.wrap(mData.get(key)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }

    public Bundle toBundle() {
        return new Bundle(mData);
    }
}
