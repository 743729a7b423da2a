package com.albetec.notifications;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.google.gson.Gson;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.common.Log;

/**
 * Reports removed status bar notifications to JavaScript as onMessageDismissed.
 */
public class NotificationListener extends NotificationListenerService {
    private static final String TAG = "ALBETECNotificationsModule : NotificationListener";

    @Override
    public void onCreate () {
        super.onCreate();
    }

    @Override
    public void onNotificationRemoved (StatusBarNotification sbn) {
        Gson gson = new Gson();
        try {
            EventSender sender = new EventSender();
            KrollDict messageDismissed = new KrollDict();
            // A null notification still fires the event, with an empty "data" string.
            if(sbn != null) {
                messageDismissed.put("data", gson.toJson(sbn));
            } else {
                messageDismissed.put("data", "");
            }
            sender.fireEvent("onMessageDismissed", messageDismissed);
        } catch (Exception e) {
            Log.e(TAG, gson.toJson(e));
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }
}
