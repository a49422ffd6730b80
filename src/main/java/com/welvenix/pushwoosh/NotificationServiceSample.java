/*
 * Extends the Pushwoosh notification service so that opening a push notification also opens the
 * dashboard screen matching the payload's type. When a notification is opened,
 * startActivityForPushMessage runs the library's default handling first. Then handlePush turns the
 * message into a Bundle, getNotiDetails reads its string fields and updates the launcher badge,
 * and sendNotificationPushWoosh starts ActDashboard with extras for type "1", "2" or "3". Received
 * messages are only logged. Exceptions raised after the default handling are caught and printed,
 * not passed back to the library.
 */
package com.welvenix.pushwoosh;

import android.content.Intent;
import android.os.Bundle;

import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationServiceSample extends NotificationServiceExtension {

    String TAG = "NotificationServiceSample";

    /**
     * Logs the whole payload as JSON and returns false for every message.
     */
    @Override public boolean onMessageReceived(PushMessage message) {

        App.showLog(TAG,"NotificationService.onMessageReceived: "+message.toJson().toString());

        return false;
    }

    @Override
    protected void startActivityForPushMessage(PushMessage message)
    {
        // The library's default handling runs before the dashboard launch below, so both happen
        // for the same message.
        super.startActivityForPushMessage(message);
        App.showLog(TAG,"NotificationService.startActivityForPushMessage: "+message.toJson().toString());

        handlePush(message);
    }



    private void handlePush(PushMessage message) {
        try {
            App.showLog(TAG,"NotificationService.handlePush: "+message.toJson().toString());
            getNotiDetails(message.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getNotiDetails(Bundle bundle) {
        try {
            // Header defaults to the app name and is replaced only when the bundle carries a
            // "header" string; every other field stays null when its key is absent, and img and
            // notificationType are only logged.
            String header = getApplicationContext().getResources().getString(R.string.app_name);
            String message = null, img = null, notificationType = null, type = null, id = null;
            if (bundle.getString("title") != null) {
                message = bundle.getString("title");
                App.showLog(TAG, "title: " + message);
            }
            if (bundle.getString("header") != null) {
                header = bundle.getString("header");
                App.showLog(TAG, "header: " + header);
            }

            if (bundle.getString("b") != null) {
                img = bundle.getString("b");
                App.showLog(TAG, "img: " + img);
            }
            if (bundle.getString("notificationType") != null) {
                notificationType = bundle.getString("notificationType");
                App.showLog(TAG, "notificationType: " + notificationType);
            }
            if (bundle.getString("type") != null) {
                type = bundle.getString("type");
                App.showLog(TAG, "type: " + type);
            }
            if (bundle.getString("nid") != null) {
                id = bundle.getString("nid");
                App.showLog(TAG, "nid: " + id);
            }
            int count;
            // The badge value must be a decimal integer string: "3" sets the launcher badge to 3,
            // "0" or a negative clears it, and text such as "x" throws NumberFormatException,
            // caught below, so no screen is opened; without the key the badge is left untouched.
            if (bundle.getString("android_badges") != null) {
                String badges = bundle.getString("android_badges");
                App.showLog(TAG, "android_badges: " + badges);
                count = Integer.parseInt(badges);
                if (count > 0)
                    ShortcutBadger.applyCount(App.getContext(), count);
                else
                    ShortcutBadger.removeCount(App.getContext());
            }
            // date and detail are passed as the literal words "date" and "detail", not as values
            // read from the bundle.
            sendNotificationPushWoosh(message, id, "date", type, "detail", header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts ActDashboard for type "1" (health), "2" (event) or "3" (news), each tagged through
     * the AppFlag.intent_Notification extra; any other type starts nothing, and a null type throws
     * NullPointerException, which getNotiDetails catches. The three checks are separate ifs, but
     * one string can equal only one of them.
     */
    public void sendNotificationPushWoosh(String message, String id, String date, String type, String detail, String header) {
        App.showLog(TAG, "sendNotificationPushWoosh");
        Intent i;
        if (type.equals("1")) {
            App.showDashboardActivity = false;
            i = new Intent(App.getContext(), ActDashboard.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from outside an
            // Activity, as happens here.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(AppFlag.intent_Notification, AppFlag.intent_NotificationHealth);
            i.putExtra("nid", id);
            i.putExtra("message", message);
            i.putExtra("date", date);
            i.putExtra("type", type);
            i.putExtra("detail", detail);
            App.getContext().startActivity(i);
        }
        if (type.equals("2")) {
            App.showDashboardActivity = false;
            i = new Intent(App.getContext(), ActDashboard.class);
            i.putExtra(AppFlag.intent_Notification, AppFlag.intent_NotificationEvent);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("nid", id);
            i.putExtra("message", message);
            i.putExtra("date", date);
            i.putExtra("type", type);
            i.putExtra("detail", detail);
            App.getContext().startActivity(i);
        }
        if (type.equals("3")) {
            App.showDashboardActivity = false;
            i = new Intent(App.getContext(), ActDashboard.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(AppFlag.intent_Notification, AppFlag.intent_NotificationNews);
            i.putExtra("nid", id);
            i.putExtra("message", message);
            i.putExtra("date", date);
            i.putExtra("type", type);
            i.putExtra("detail", detail);
            App.getContext().startActivity(i);
        }
    }


}
