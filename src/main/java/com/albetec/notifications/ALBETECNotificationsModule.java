/*
 * Exposes push-notification helpers to Titanium JavaScript through the methods of a Kroll module.
 * Token requests are asynchronous: fetchDeviceToken and retrieveDeviceToken return at once and
 * report later through the onFetchServiceProviderDeviceIdComplete event, which FirebaseService
 * also fires when the token is renewed. Channel listing and the Play services check return a
 * KrollDict straight away. Channel removal, the toast and the top snackbar act on the device and
 * return nothing. The channel and snackbar calls work through the current activity, so they need
 * one to be open.
 */
package com.albetec.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

/**
 * EventSender looks the module up by this same name, so events fired from the messaging and
 * listener services reach the listeners JavaScript adds here.
 */
@Kroll.module(name = "ALBETECNotifications", id = "com.albetec.notifications")
@SuppressWarnings("deprecation")
public class ALBETECNotificationsModule extends KrollModule {
    // Standard Debugging variables
    public static final String LCAT = "ALBETECNotificationsModule";
    public static final boolean DBG = TiConfig.LOGD;
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public FirebaseService firebaseService;
    public KrollModule proxy = new KrollModule();
    /**
     * The application's context: it is there before any activity and outlives them all.
     */
    public Context context = TiApplication.getInstance();

    // SnackBar
    CoordinatorLayout coordinatorLayout;

    public ALBETECNotificationsModule() {
        super("ALBETECNotifications");
        Log.d(LCAT, "inside onAppCreate - Android Notification Module");
    }

    @Kroll.onAppCreate
    public static void onAppCreate(TiApplication app) {
    }

    /**
     * Asks Firebase for the registration token and answers later through one event whose dict
     * always has the keys serviceProviderDeviceId, success and error; each call fires exactly one
     * of three outcomes.
     */
    @Kroll.method
    public void fetchDeviceToken() {
        Log.i(LCAT, "fetchDeviceToken");
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed task puts the exception object itself under error, with no id.
                        if (!task.isSuccessful()) {
                            Log.i(LCAT, "Fetching FCM registration token failed", task.getException());
                            KrollDict tokenFetchError = new KrollDict();
                            tokenFetchError.put("serviceProviderDeviceId", null);
                            tokenFetchError.put("success", false);
                            tokenFetchError.put("error", task.getException());
                            fireEvent("onFetchServiceProviderDeviceIdComplete", tokenFetchError);
                            return;
                        }

                        String token = task.getResult();

                        Log.i(LCAT, "FCM Registration Token: " + "");

                        // A null or empty token counts as failure: success is false, the id holds
                        // that same null or empty value, and error is the code string
                        // firebase_token_register_fail.
                        if (token != null && !token.isEmpty()) {
                            Log.i(LCAT, " Registering with firebase - token ");
                            Log.e(LCAT, " Registering with firebase - token - success!");
                            KrollDict tokenSuccess = new KrollDict();
                            tokenSuccess.put("serviceProviderDeviceId", token);
                            tokenSuccess.put("success", true);
                            tokenSuccess.put("error", null);
                            fireEvent("onFetchServiceProviderDeviceIdComplete", tokenSuccess);
                        } else {
                            Log.e(LCAT, " Registering with firebase - token - failed!");
                            KrollDict tokenErrorObject = new KrollDict();
                            tokenErrorObject.put("serviceProviderDeviceId", token);
                            tokenErrorObject.put("success", false);
                            tokenErrorObject.put("error", "firebase_token_register_fail");
                            fireEvent("onFetchServiceProviderDeviceIdComplete", tokenErrorObject);
                        }

                    }
                });
    }
    /**
     * Gson turns each channel into JSON text, then turns the list of those texts into JSON again,
     * so channels is one JSON string of an array of quoted JSON strings, and the caller must parse
     * twice; with two channels the array has two quoted objects.
     */
    @Kroll.method
    KrollDict getNotificationChannels() {
        List<String> channels = new ArrayList<>();
        NotificationManager notificationManager;
        Gson gson  = new Gson();
        // The notification service comes from the current activity, so this needs an activity to
        // be open.
        Context context = TiApplication.getAppCurrentActivity();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
            channels.add(gson.toJson(channel));
        }
        KrollDict data = new KrollDict();
        data.put("channels", gson.toJson(channels));
        return data;
    }
    @Kroll.method
    void removeNotificationChannel(String id) {
        NotificationManager mNotificationManager;
        Context context = TiApplication.getAppCurrentActivity();
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.deleteNotificationChannel(id);
    }
    /**
     * Maps the Play services status to two flags: SUCCESS gives available true and
     * isUserActionable false; any other status gives available false, with isUserActionable true
     * only when Google reports the error as one the user can resolve.
     */
    @Kroll.method
    KrollDict isGooglePlayServicesAvailable() {
        Log.i(LCAT, "Check play services");
        // Uses the application context, so this check works without an open activity.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        boolean isAvailable = true;
        boolean isUserResolvable = false;
        if (status != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                isUserResolvable = true;
                isAvailable = false;
            } else {
                isAvailable = false;
            }
        }

        KrollDict result = new KrollDict();
        result.put("available", isAvailable);
        result.put("isUserActionable", isUserResolvable);
        return result;
    }
    /**
     * Only logs and delegates, so its result arrives through the same event as fetchDeviceToken.
     */
    @Kroll.method
    public void retrieveDeviceToken() {
        Log.i(LCAT, " Registering with Notification Hubs");
        fetchDeviceToken();
    }
    /** Displays the given message as a long toast. */
    @Kroll.method
    public void ToastNotify(final String notificationMessage) {
        // The toast uses the application's context, not the current activity.
        Toast toast = Toast.makeText(this.context, notificationMessage, Toast.LENGTH_LONG);
        toast.show();
    }

    /** Shows a snackbar at the top of the current activity announcing an incoming push message. */
    @Kroll.method
    public void showSnackMessage() {
        // The snackbar is attached to the root of the current activity's window and stays for
        // 10000 ms, passed as a custom duration; its OPEN action only shows a second, plain
        // snackbar on the tapped view.
        final Snackbar snackbar = Snackbar.make(TiApplication.getAppCurrentActivity().getWindow().getDecorView().getRootView(),
                "Incoming Push Message: ", 10000).setAction("OPEN", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Message is restored!", Snackbar.LENGTH_LONG)
                        .show();
            }
        });

        snackbar.setBackgroundTint(ContextCompat.getColor(snackbar.getContext(), R.color.red));
        snackbar.setActionTextColor(ContextCompat.getColor(snackbar.getContext(), R.color.white));
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(snackbar.getContext(), R.color.Orange));

        // The cast expects the snackbar view to sit in a FrameLayout; TOP gravity with horizontal
        // centring moves it from the bottom edge to the top of the screen.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        int leftMargin = 10;
        int topMargin = 90;
        int rightMargin = 10;
        int bottomMargin = 10;
        // These margins are in pixels, so the 90 px top gap looks smaller on denser screens.
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        snackbarView.setLayoutParams(layoutParams);
        // It is shown only after the new layout params are set, so it appears straight away in its
        // final place.
        snackbar.show();
    }
}
