// Stand-in for Google Analytics v4 (com.google.android.gms.analytics; not served by the Maven
// registry).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Sends hits under one tracking id, each carrying the screen name set last. */
public class Tracker {

    private final GoogleAnalytics mAnalytics;
    private final Map<String, String> mParams = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        mAnalytics = analytics;
        mParams.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        mParams.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(mParams);
        all.putAll(hit);
        synchronized (mAnalytics) {
            mAnalytics.mLocalHits.add(all);
        }
    }
}
