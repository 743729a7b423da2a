/*
 * Handles Firebase Cloud Messaging callbacks for the app. When the current activity is in the
 * foreground, an incoming message goes to JavaScript as the onMessageRecieved event, with its
 * parts as JSON strings. Otherwise the message's data payload is parsed and posted as a system
 * notification, and tapping it launches the app named in that payload. A new token is reported
 * through onFetchServiceProviderDeviceIdComplete, the same event the module fires for token
 * requests. Any exception while handling a message is logged and the message is dropped.
 */
package com.albetec.notifications;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class FirebaseService extends FirebaseMessagingService {
    private static final String TAG = "ALBETECNotificationsModule : FirebaseService";
    /**
     * Refilled with this app's package name on each message; it picks the notification colour
     * below.
     */
    private String applicationName = "";

    private String getApplicationName() {
        Context context = getApplicationContext();
        return context.getPackageName();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        String from;
        JsonObject customMessageFields;
        JsonObject androidMessageFields;

        if (message == null) {
            Log.e (TAG, "Empty Push Message Recieved");
            return;
        }

        Gson gson = new Gson();
        EventSender sender = new EventSender();

        applicationName = this.getApplicationName();

        try {
            from = message.getFrom();
            RemoteMessage.Notification remoteNotification = message.getNotification();
            Map<String, String> messageDetails = message.getData();
            boolean foreGrounded = TiApplication.isCurrentActivityInForeground();

            // Stays empty for a data-only message, which has no notification part.
            String channelId = "";
            if(remoteNotification != null) {
                channelId = message.getNotification().getChannelId();
            }

            if (foreGrounded) {
                    KrollDict uiMessage = new KrollDict();
                    uiMessage.put("channelId", channelId);
                    uiMessage.put("messageFrom", from);
                    // Gson can't walk a RemoteMessage (its Bundle holds a class loader), so its
                    // content goes as the map of the Bundle's entries.
                    KrollDict content = new KrollDict();
                    Bundle extras = message.toIntent().getExtras();
                    for (String key : extras.keySet()) {
                        content.put(key, extras.get(key));
                    }
                    // The message, data and notification values are all JSON strings; when there
                    // is no notification part, Gson writes the text null.
                    uiMessage.put("message", gson.toJson(content));
                    uiMessage.put("data", gson.toJson(messageDetails));
                    uiMessage.put("notification", gson.toJson(remoteNotification));
                    sender.fireEvent("onMessageRecieved", uiMessage);
            } else {
                // Takes the value under the data key payload; if that key is absent it stays
                // empty, and the parse below then throws into the catch.
                String payload = "";
                for (Object key: messageDetails.keySet()) {
                    Object eachValue = messageDetails.get(key);
                    if (key.toString().equals("payload")) {
                        payload = eachValue.toString();
                    }
                }

                JsonParser jsonParser = new JsonParser();
                // The app's own package name chooses the accent colour; any other package keeps
                // fuchsia.
                int color = R.color.fuchsia;
                if (applicationName.equals("com.albetec.portal.parent")) {
                    color = R.color.Orange;
                } else if (applicationName.equals("com.albetec.portal.student")) {
                    color = R.color.win8_blue;
                }

                // The payload must be a JSON object holding customFields, with channel_id, appId,
                // id and channel_name, and android, with alert; a missing member fails with an
                // exception that the catch logs.
                JsonObject obj = jsonParser.parse(payload).getAsJsonObject();
                customMessageFields = obj.getAsJsonObject("customFields");
                androidMessageFields = obj.getAsJsonObject("android");

                if (customMessageFields == null) {
                        Log.e(TAG, "Received Data message did not contain customFields");
                }
                // Dots in the channel id become underscores, so school.news posts to channel
                // school_news, which also names the notification group.
                String CHANNEL_ID = customMessageFields.get("channel_id").getAsString().replace(".", "_");
                String package_name = customMessageFields.get("appId").getAsString();
                PackageManager pm = getPackageManager();
                // The launch intent is for the package named by appId, which need not be this one;
                // it is null when no such launchable package exists, and that ends in the catch.
                Intent launchIntent = pm.getLaunchIntentForPackage(package_name);
                launchIntent.putExtra("customFields", gson.toJson(customMessageFields));
                launchIntent.putExtra("android", gson.toJson(androidMessageFields));
                // Tapping opens that app in a fresh task, clearing what was on it, with the JSON
                // extras attached.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                int pendingIntentCode = customMessageFields.get("id").getAsInt();
                // The request code is the message id, so each notification has its own
                // PendingIntent, and FLAG_UPDATE_CURRENT only refreshes the extras of a repeated id.
                PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), pendingIntentCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                String CHANNEL_NAME = customMessageFields.get("channel_name").getAsString();
                Notification notificationBuilder =
                        new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                                .setContentTitle(CHANNEL_NAME)
                                .setContentText(androidMessageFields.get("alert").getAsString())
                                .setSmallIcon(R.drawable.pushicon)
                                .setColor(getApplicationContext().getColor(color))
                                .setGroup(CHANNEL_ID)
                                .setStyle(new Notification.BigTextStyle().bigText(androidMessageFields.get("alert").getAsString()))
                                .setContentIntent(pIntent)
                                .build();
                //dismiss the notification when it is tapped
                notificationBuilder.flags |= Notification.FLAG_AUTO_CANCEL;

                //show the notification in the system bar, keyed by the message id
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The id is also the PendingIntent request code, so a second message with the same
                // id replaces the shown notification and its intent extras.
                notificationManager.notify(customMessageFields.get("id").getAsInt(), notificationBuilder);

            }
        } catch (Exception e) {
            Log.e (TAG, e.toString());
        }
    }

    /**
     * Token renewals reach JavaScript as a successful result of the same event that
     * fetchDeviceToken fires.
     */
    @Override
    public void onNewToken (String token)
    {
        super.onNewToken(token);
        EventSender sender = new EventSender();
        KrollDict tokenData = new KrollDict();
        tokenData.put("serviceProviderDeviceId", token);
        tokenData.put("success", true);
        tokenData.put("error", null);

        sender.fireEvent("onFetchServiceProviderDeviceIdComplete", tokenData);
    }

    /**
     * Reads this process's importance and counts both foreground and visible as foregrounded.
     */
    public boolean foregrounded() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }
}
