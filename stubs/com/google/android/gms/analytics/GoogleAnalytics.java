// Stand-in for Google Analytics v4 (com.google.android.gms.analytics; not served by the Maven
// registry). There is no analytics server here: trackers' hits are queued in memory and
// dispatchLocalHits writes them to the log and empties the queue.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    final List<Map<String, String>> mLocalHits = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : mLocalHits) {
            Log.d("GoogleAnalytics", "hit " + hit);
        }
        mLocalHits.clear();
    }
}
