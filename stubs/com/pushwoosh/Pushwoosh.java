// Stand-in for the Pushwoosh push SDK (not served by the Maven registry).
// There is no push server here, so registering always answers with a failure through the
// callback. Incoming messages enter through notification.PushMessageReceiver.deliver.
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
        callback.process(Result.<String, RegisterForPushNotificationsException>fromException(
                new RegisterForPushNotificationsException("No push service is reachable from this build")));
    }
}
