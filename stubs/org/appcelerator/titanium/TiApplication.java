// Stand-in for the Titanium SDK, the engine that hosts this app: only the members the app and module call.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollModule;

public abstract class TiApplication extends Application
{
	private static final String TAG = "TiApplication";
	private static TiApplication instance;
	static Activity currentActivity;
	static boolean currentActivityInForeground;

	protected ITiAppInfo appInfo;
	private final Map<String, KrollModule> modules = new HashMap<>();

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	public static TiApplication getInstance()
	{
		return instance;
	}

	public static Activity getAppCurrentActivity()
	{
		return currentActivity;
	}

	public static boolean isCurrentActivityInForeground()
	{
		return currentActivityInForeground;
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	public void registerModule(String name, KrollModule module)
	{
		modules.put(name, module);
	}

	public KrollModule getModuleByName(String name)
	{
		return modules.get(name);
	}

	public void postAppInfo()
	{
		Log.i(TAG, "App " + appInfo.getId() + " " + appInfo.getName() + " " + appInfo.getVersion());
	}

	public void postOnCreate()
	{
		Log.i(TAG, "App created");
	}

	/** Called by the root activity when it starts. */
	public abstract void verifyCustomModules(TiRootActivity root);
}
