/*
 * Tests the notifications module and its Android entry points under Robolectric. Each test starts
 * from a running app: setup starts the Firebase provider, opens the launcher activity and requires
 * the module. All three module events go into one shared list. The token, message and dismissal
 * tests then check that list, with background cases pausing the launcher first. Other tests
 * inspect what Robolectric's shadows recorded, such as posted notifications, started activities,
 * toasts and snackbar views.
 */
package com.albetec.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.albetec.portal.teacher.IteacherAppActivity;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationsModuleTest
{
	/**
	 * Kept as a controller rather than a bare activity so tests can pause it and make the app
	 * count as background.
	 */
	private ActivityController<IteacherAppActivity> launcher;
	private ALBETECNotificationsModule module;
	/**
	 * Collects every event in arrival order. JUnit builds a new test instance per test, so each
	 * test starts with an empty list.
	 */
	private final List<KrollDict> events = new ArrayList<>();

	/**
	 * Order matters here. The provider must exist before the activity starts the app, and require
	 * runs after the launcher is up so the runtime and application are in place.
	 */
	@Before
	public void requireTheModuleOnceTheLauncherIsOpen() throws Exception
	{
		// Android starts the manifest's FirebaseInitProvider with the app; Robolectric leaves it to us.
		Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.albetec.portal.teacher.firebaseinitprovider");
		launcher = Robolectric.buildActivity(IteacherAppActivity.class).setup();
		module = (ALBETECNotificationsModule) ((V8Runtime) KrollRuntime.getInstance()).require("com.albetec.notifications");
		// All three events share one list, so tests tell them apart by order and by the fields
		// each event carries.
		for (String event : new String[] { "onFetchServiceProviderDeviceIdComplete", "onMessageRecieved", "onMessageDismissed" }) {
			module.addEventListener(event, events::add);
		}
	}

	@Test
	public void tokenFetchWithoutPlayServicesFiresTheFailureEvent() throws Exception
	{
		// Both calls fail here, since Robolectric offers no Google Play services. Each failure
		// still arrives as one event, which is why exactly two are expected.
		module.callMethod("fetchDeviceToken");
		module.callMethod("retrieveDeviceToken");
		// Polls up to 200 times at 50 ms each, idling the main looper each time, and stops as soon
		// as two events are in.
		for (int i = 0; i < 200 && events.size() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, events.size());
		for (KrollDict event : events) {
			// A failed fetch reports success false, carries an Exception under error, and gives no
			// serviceProviderDeviceId.
			assertEquals(false, event.get("success"));
			assertTrue(event.get("error") instanceof Exception);
			assertNull(event.get("serviceProviderDeviceId"));
		}
	}

	@Test
	public void tokenRefreshFiresTheSuccessEvent()
	{
		// The assertion follows at once without idling any looper, so onNewToken must fire the
		// success event during the call.
		Robolectric.buildService(FirebaseService.class).create().get().onNewToken("token-1");
		assertEquals("token-1", events.get(0).get("serviceProviderDeviceId"));
		assertEquals(true, events.get(0).get("success"));
	}

	/**
	 * Builds a RemoteMessage as FCM would deliver it. from becomes the sender, and the
	 * gcm.notification. keys become the notification's title and channel. gcm.n.e marks it as a
	 * notification message, and the remaining keys (key, and payload when given) form the data
	 * map.
	 */
	private static RemoteMessage message(String payload)
	{
		Bundle bundle = new Bundle();
		bundle.putString("from", "sender-1");
		bundle.putString("key", "value");
		if (payload != null) {
			bundle.putString("payload", payload);
		}
		bundle.putString("gcm.n.e", "1");
		bundle.putString("gcm.notification.title", "Title");
		bundle.putString("gcm.notification.android_channel_id", "news");
		return new RemoteMessage(bundle);
	}

	@Test
	public void foregroundPushFiresTheMessageEvent()
	{
		// The launcher is still resumed, so the message goes to the script as an event instead of
		// a system notification.
		Robolectric.buildService(FirebaseService.class).create().get().onMessageReceived(message(null));
		KrollDict event = events.get(0);
		assertEquals("news", event.get("channelId"));
		assertEquals("sender-1", event.get("messageFrom"));
		// data, notification and message arrive as JSON strings. message holds the data map too,
		// so key is found there as well.
		assertEquals("value", JsonParser.parseString((String) event.get("data")).getAsJsonObject().get("key").getAsString());
		assertEquals("Title", JsonParser.parseString((String) event.get("notification")).getAsJsonObject().get("title").getAsString());
		assertEquals("value", JsonParser.parseString((String) event.get("message")).getAsJsonObject().get("key").getAsString());
	}

	@Test
	public void backgroundPushShowsOneNotificationPerIdThatOpensItsOwnMessage()
	{
		// Pausing the launcher makes the app count as background, so incoming messages become
		// system notifications.
		launcher.pause();
		FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
		// In this payload, customFields supplies the channel, its display name and the
		// notification id, while android.alert is the text.
		String payload = "{\"customFields\":{\"channel_id\":\"a.b.c\",\"channel_name\":\"School news\",\"appId\":\"com.albetec.portal.teacher\",\"id\":21},\"android\":{\"alert\":\"Essay due\"}}";
		service.onMessageReceived(message(payload));
		// The second message replaces 21 with 22, giving a second id. The third keeps id 21 with
		// new text, so it must update notification 21 rather than add one. That leaves 2
		// notifications in total.
		service.onMessageReceived(message(payload.replace("21", "22").replace("Essay due", "Quiz tomorrow")));
		service.onMessageReceived(message(payload.replace("Essay due", "Essay due Friday")));
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(2, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getNotification(21);
		// The dots in channel_id a.b.c become underscores, and the result names both the channel
		// and the group.
		assertEquals("a_b_c", notification.getChannelId());
		assertEquals("a_b_c", notification.getGroup());
		// The title comes from channel_name. The expanded text is the latest alert for that id,
		// Essay due Friday.
		assertEquals("School news", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Essay due Friday", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(service.getColor(R.color.fuchsia), notification.color);
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// The shadow returns the Intent the PendingIntent wraps, so its target and extras can be
		// checked without tapping.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(IteacherAppActivity.class.getName(), tap.getComponent().getClassName());
		// The android object is passed on re-serialised as JSON, as a string extra.
		assertEquals("{\"alert\":\"Essay due Friday\"}", tap.getStringExtra("android"));
		Intent quizTap = shadowOf(shadowOf(manager).getNotification(22).contentIntent).getSavedIntent();
		assertEquals("{\"alert\":\"Quiz tomorrow\"}", quizTap.getStringExtra("android"));
		// Each notification's tap intent carries its own message: id 22 opens the quiz text and
		// its own customFields.
		assertEquals(22, JsonParser.parseString(quizTap.getStringExtra("customFields")).getAsJsonObject().get("id").getAsInt());
		// While the app is in the background, messages fire no module events.
		assertTrue(events.isEmpty());
	}

	@Test
	public void backgroundPushWithoutPayloadOrNullMessageShowsNothing()
	{
		launcher.pause();
		FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
		// A message without payload and a null message both post nothing. Each is logged under the
		// service's tag, which gives at least two log entries.
		service.onMessageReceived(message(null));
		service.onMessageReceived(null);
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		assertTrue(ShadowLog.getLogsForTag("ALBETECNotificationsModule : FirebaseService").size() >= 2);
	}

	@Test
	public void foregroundedAnswersFromTheProcessState()
	{
		FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
		// The process entry uses this process's pid, so foregrounded can find its own entry in the
		// list the shadow returns.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.pid = Process.myPid();
		ShadowActivityManager activityManager = shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE));
		// The same entry is changed and set again. IMPORTANCE_VISIBLE counts as foreground and
		// IMPORTANCE_CACHED does not.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
		activityManager.setProcesses(List.of(process));
		assertTrue(service.foregrounded());
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		activityManager.setProcesses(List.of(process));
		assertFalse(service.foregrounded());
	}

	@Test
	public void dismissalFiresTheNotificationsIdentity()
	{
		NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
		Notification notification = new Notification.Builder(listener, "news").setSmallIcon(R.drawable.pushicon).build();
		// The removed notification has id 7, tag tag and post time 1234, and each must reappear in
		// the event's data.
		listener.onNotificationRemoved(new StatusBarNotification("com.albetec.portal.teacher", "com.albetec.portal.teacher", 7, "tag", Process.myUid(), Process.myPid(), notification, UserHandle.getUserHandleForUid(Process.myUid()), null, 1234L));
		// A null removal still fires an event, and the second event's data is expected to be
		// empty.
		listener.onNotificationRemoved(null);
		JsonObject data = JsonParser.parseString((String) events.get(0).get("data")).getAsJsonObject();
		assertEquals("com.albetec.portal.teacher", data.get("packageName").getAsString());
		assertEquals(7, data.get("id").getAsInt());
		assertEquals("tag", data.get("tag").getAsString());
		assertEquals(1234L, data.get("postTime").getAsLong());
		// An Android notification key joins user, package, id, tag and uid with bars, so it
		// contains |7|tag|.
		assertTrue(data.get("key").getAsString().contains("|7|tag|"));
		assertEquals("", events.get(1).get("data"));
	}

	@Test
	public void tapRelayStartsTheLauncherWithTheExtrasAndCloses()
	{
		// The intent has no component of its own. buildActivity points it at the relay activity.
		Intent intent = new Intent().putExtra("customFields", "{\"id\":7}").putExtra("android", "{\"alert\":\"Hello\"}");
		PushHandlerActivity relay = Robolectric.buildActivity(PushHandlerActivity.class, intent).create().get();
		// The relay must start the launcher with both extras copied unchanged, then finish.
		Intent started = shadowOf(relay.getApplication()).getNextStartedActivity();
		assertEquals(IteacherAppActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("{\"id\":7}", started.getStringExtra("customFields"));
		assertEquals("{\"alert\":\"Hello\"}", started.getStringExtra("android"));
		assertTrue(relay.isFinishing());
	}

	@Test
	public void channelsAreListedAndRemoved() throws Exception
	{
		NotificationManager manager = (NotificationManager) TiApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel is created straight through NotificationManager, so listing does not depend
		// on any notification having been shown.
		manager.createNotificationChannel(new NotificationChannel("a_b_c", "School news", NotificationManager.IMPORTANCE_DEFAULT));
		// channels is a JSON array string whose elements are themselves JSON strings of each
		// channel's fields. That is why the name is read from mName.
		JsonArray channels = JsonParser.parseString((String) ((KrollDict) module.callMethod("getNotificationChannels")).get("channels")).getAsJsonArray();
		assertEquals(1, channels.size());
		assertEquals("School news", JsonParser.parseString(channels.get(0).getAsString()).getAsJsonObject().get("mName").getAsString());
		module.callMethod("removeNotificationChannel", "a_b_c");
		// After removal, the list is the empty JSON array string.
		assertEquals("[]", ((KrollDict) module.callMethod("getNotificationChannels")).get("channels"));
	}

	@Test
	public void playServicesAreReportedMissingButActionable() throws Exception
	{
		// Under Robolectric, Play services report missing but user-actionable, so a script could
		// offer to fix them.
		KrollDict result = (KrollDict) module.callMethod("isGooglePlayServicesAvailable");
		assertEquals(false, result.get("available"));
		assertEquals(true, result.get("isUserActionable"));
	}

	@Test
	public void toastShowsTheMessageLong() throws Exception
	{
		module.callMethod("ToastNotify", "Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	/**
	 * The snackbar is shown after idling the main looper, placed at the top centre with a top
	 * margin of 90. Its OPEN action shows a second snackbar with the restored text.
	 */
	@Test
	public void snackbarShowsAtTheTopAndItsActionRestores() throws Exception
	{
		module.callMethod("showSnackMessage");
		shadowOf(Looper.getMainLooper()).idle();
		View decor = launcher.get().getWindow().getDecorView();
		TextView text = decor.findViewById(com.google.android.material.R.id.snackbar_text);
		assertEquals("Incoming Push Message: ", text.getText().toString());
		// The margin and gravity sit on the snackbar's own frame, which is the text view's
		// grandparent, not on the text view.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) text.getParent().getParent()).getLayoutParams();
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);
		assertEquals(90, params.topMargin);
		Button open = decor.findViewById(com.google.android.material.R.id.snackbar_action);
		assertEquals("OPEN", open.getText().toString());
		// The first snackbar may still be attached while the second appears. findViewById gives
		// only the first match, so every snackbar text is collected instead.
		open.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = new ArrayList<>();
		collectSnackbarTexts(decor, shown);
		assertTrue(shown.toString(), shown.contains("Message is restored!"));
	}

	/**
	 * Walks the view tree depth first and collects the text of every snackbar text view, in tree
	 * order.
	 */
	private static void collectSnackbarTexts(View view, List<String> texts)
	{
		if (view.getId() == com.google.android.material.R.id.snackbar_text) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectSnackbarTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
