/*
 * Drives the notifications module the way an app script would, printing what each step gives
 * instead of asserting anything. Robolectric first starts the Firebase init provider and the
 * launcher activity. The module is then fetched through the runtime's require and given printing
 * listeners for its three events. Each JavaScript-callable method is called in turn, and the run
 * waits on the main looper wherever an answer arrives later than the call. Finally an example view
 * is built from creation options, and the module's script is printed.
 */
package com.albetec.notifications;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.albetec.portal.teacher.IteacherAppActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: Android (Robolectric) creates the app from its manifest and opens the
 * launcher activity, then this plays the app's JavaScript against the notifications module.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJavaScriptExample
{
	@Test
	public void run() throws Exception
	{
		// The provider is set up before the activity so Firebase is initialised by the time the
		// app and the module start. The authority is the app id plus .firebaseinitprovider, the
		// name Firebase registers it under.
		Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.albetec.portal.teacher.firebaseinitprovider");
		// setupActivity runs the activity through create, start and resume. The returned activity
		// is kept because the snackbar and the example view need a live activity.
		IteacherAppActivity activity = Robolectric.setupActivity(IteacherAppActivity.class);
		System.out.println("started " + TiApplication.getInstance().getAppInfo().getName() + ", current activity " + TiApplication.getAppCurrentActivity());

		// var notifications = require('com.albetec.notifications');
		ALBETECNotificationsModule notifications = (ALBETECNotificationsModule) ((V8Runtime) KrollRuntime.getInstance()).require("com.albetec.notifications");
		// Events are matched by exact name, so onMessageRecieved must keep that spelling to be
		// heard.
		for (String event : new String[] { "onFetchServiceProviderDeviceIdComplete", "onMessageRecieved", "onMessageDismissed" }) {
			notifications.addEventListener(event, e -> System.out.println(event + ": " + e));
		}
		// fireEvent calls every listener of an event, so this collecting listener gets each token
		// event alongside the printing one. Counting its list tells the loop below when both
		// answers are in.
		List<KrollDict> tokenEvents = new ArrayList<>();
		notifications.addEventListener("onFetchServiceProviderDeviceIdComplete", tokenEvents::add);
		// Neither token call returns the token. Each answers later through
		// onFetchServiceProviderDeviceIdComplete, one event per call.
		notifications.callMethod("fetchDeviceToken");
		notifications.callMethod("retrieveDeviceToken");
		// Waits at most 200 rounds of 50 ms, about 10 seconds, for two token events. Each round
		// idles the main looper so callbacks posted there get to run. If fewer than two arrive,
		// the run simply carries on.
		for (int i = 0; i < 200 && tokenEvents.size() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("getNotificationChannels: " + notifications.callMethod("getNotificationChannels"));
		notifications.callMethod("removeNotificationChannel", "news");
		System.out.println("isGooglePlayServicesAvailable: " + notifications.callMethod("isGooglePlayServicesAvailable"));
		// ShadowToast records the latest toast, so its text can be read back without a screen.
		notifications.callMethod("ToastNotify", "Hello from JavaScript");
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// The snackbar appears only after the main looper is idled, which the next line does.
		notifications.callMethod("showSnackMessage");
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("snackbar shown over " + activity.getLocalClassName());

		// var example = notifications.createExample({message: 'hi', layout: 'vertical'});
		ExampleProxy example = new ExampleProxy();
		// These are the keys a script would pass to createExample. layout decides the arrangement
		// of the view that createView builds.
		KrollDict options = new KrollDict();
		options.put("message", "hi");
		options.put("layout", "vertical");
		example.handleCreationDict(options);
		// createView needs an activity to build the native view against.
		System.out.println("example view: " + example.createView(activity).getNativeView() + ", message: " + example.getMessage());
		System.out.println("module script: " + new CommonJsSourceProvider().getSourceCode());
	}
}
