/*
 * Forwards events from the services to the Titanium module registered as ALBETECNotifications,
 * which is looked up once when the sender is built. fireEvent returns the module's result, or logs
 * and returns false when the module or the event name is null.
 */
package com.albetec.notifications;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class EventSender {
    private static final String TAG = "EventSender";
    private KrollModule module;

    public EventSender() {
        module = TiApplication.getInstance().getModuleByName("ALBETECNotifications");
    }

    public boolean fireEvent(String event, KrollDict data) {

        Log.d(TAG, "fireEvent - " + event);
        boolean eventFired = false;
        if (module != null && event != null) {
            eventFired = module.fireEvent(event, data);
        } else {
            Log.e(TAG, "fireEvent failed " + module + " | " + event);
        }
        return eventFired;
    }
}
