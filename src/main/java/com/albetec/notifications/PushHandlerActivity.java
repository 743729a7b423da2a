/*
 * Relays its own start to this app: it closes itself and starts the app's launch intent in a new
 * task, copying the customFields and android string extras from the intent that opened it. Any
 * failure is logged.
 */
package com.albetec.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushHandlerActivity extends Activity{
    private static String LCAT = "PushActivityHandler";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            Log.e(LCAT, "start");
            super.onCreate(savedInstanceState);
            // finish only marks the activity to close once onCreate returns, so the relay below
            // still runs; the call in finally repeats it after an exception.
            finish();
            Context context = getApplicationContext();
            String customFields = getIntent().getStringExtra("customFields");
            String androidFields = getIntent().getStringExtra("android");

            Intent pushIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            String packageName = context.getPackageName();
            Log.e(LCAT, packageName);
            pushIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pushIntent.putExtra("customFields", customFields);
            pushIntent.putExtra("android", androidFields);

            startActivity(pushIntent);
        }catch (Exception e){
            Log.e(LCAT, "exception");
            Log.e(LCAT, e.toString());
        }finally{ 
            finish();
        }
    }
    @Override
    protected void onResume(){
        Log.d(LCAT, "resumed");
        super.onResume();
    }
}
