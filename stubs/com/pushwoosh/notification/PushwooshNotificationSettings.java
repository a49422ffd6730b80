// Stand-in for the Pushwoosh push SDK (not served by the Maven registry).
package com.pushwoosh.notification;

/** How posted push notifications share the status bar. */
public class PushwooshNotificationSettings {

    static boolean sMultiNotificationMode;

    /** true: each message gets a notification of its own; false: a new message replaces the last. */
    public static void setMultiNotificationMode(boolean on) {
        sMultiNotificationMode = on;
    }
}
