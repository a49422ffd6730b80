// Stand-in for the Pushwoosh push SDK (not served by the Maven registry).
package com.pushwoosh.exception;

/** Registering this device for push messages failed. */
public class RegisterForPushNotificationsException extends Exception {
    public RegisterForPushNotificationsException(String message) {
        super(message);
    }
}
