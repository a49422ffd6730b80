// Stand-in for the Pushwoosh push SDK (not served by the Maven registry).
// Registering answers, through the callback, with this device's push token (as the push service
// does once the device is registered). Incoming messages enter through
// notification.PushMessageReceiver.deliver.
package com.pushwoosh;

import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

public class Pushwoosh {

    private static final Pushwoosh sInstance = new Pushwoosh();

    public static Pushwoosh getInstance() {
        return sInstance;
    }

    public void registerForPushNotifications(Callback<String, RegisterForPushNotificationsException> callback) {
        callback.process(Result.<String, RegisterForPushNotificationsException>fromData("stand-in-push-token"));
    }
}
