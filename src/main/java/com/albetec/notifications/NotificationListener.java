/*
 * Reports each notification removal to JavaScript as onMessageDismissed. Its data is a JSON string
 * of the removed notification's package name, id, tag, key and post time, or an empty string when
 * no notification is given. Postings are ignored, and any exception while building or firing the
 * event is only logged.
 */
package com.albetec.notifications;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.google.gson.Gson;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.common.Log;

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
            // Each removal builds a new sender that looks the module up again, so a module loaded
            // after this service started is still found.
            EventSender sender = new EventSender();
            KrollDict messageDismissed = new KrollDict();
            if(sbn != null) {
                // Gson can't walk a StatusBarNotification (its Notification's colours clash), so
                // the notification's identifying fields go instead.
                KrollDict fields = new KrollDict();
                fields.put("packageName", sbn.getPackageName());
                fields.put("id", sbn.getId());
                fields.put("tag", sbn.getTag());
                fields.put("key", sbn.getKey());
                fields.put("postTime", sbn.getPostTime());
                messageDismissed.put("data", gson.toJson(fields));
            } else {
                messageDismissed.put("data", "");
            }
            sender.fireEvent("onMessageDismissed", messageDismissed);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }
}
