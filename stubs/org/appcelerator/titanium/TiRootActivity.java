// Stand-in for the Titanium SDK, the engine that hosts this app: only the members the app and module call.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

/** The app's root activity: the current activity, in the foreground while resumed. */
public class TiRootActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication.currentActivity = this;
		TiApplication.getInstance().verifyCustomModules(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		TiApplication.currentActivity = this;
		TiApplication.currentActivityInForeground = true;
	}

	@Override
	protected void onPause()
	{
		TiApplication.currentActivityInForeground = false;
		super.onPause();
	}
}
