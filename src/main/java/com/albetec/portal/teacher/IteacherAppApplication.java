/*
 * Starts the Titanium JavaScript runtime for the app and wires in its native modules during
 * Application.onCreate. The order is fixed: app info and asset handling are set up, the base
 * onCreate runs, a V8Runtime gets one external binding class per module, looked up by name, and
 * only then is KrollRuntime initialised with it. After the post-create hooks, each module's
 * descriptive info is registered. For four modules, a static onAppCreate hook is invoked
 * reflectively just before that module's info is added. Any failure in lookup, binding or hook
 * aborts startup with a RuntimeException rather than continuing with the module absent.
 */
package com.albetec.portal.teacher;

import android.util.Log;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetCache;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

public final class IteacherAppApplication extends TiApplication
{
	private static final String TAG = "IteacherAppApplication";

	/**
	 * Runs once per process when Android creates the application object, before any activity, so
	 * everything registered here is in place before the root activity starts.
	 */
	@Override
	public void onCreate()
	{
		// Assigned before super.onCreate, so the inherited field is already set when the base
		// class's onCreate runs.
		appInfo = new IteacherAppAppInfo(this);
		// Installed before the asset cache is initialised and before super.onCreate, so both see
		// the crypt object from the start.
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		KrollAssetCache.init(this);

		super.onCreate();
		// Created after super.onCreate but handed to KrollRuntime.init only after all external
		// modules have been added to it.
		V8Runtime runtime = new V8Runtime();

		try {
			// Class.forName loads and initialises the bootstrap class by name, so a module absent
			// from the build fails here with ClassNotFoundException rather than at compile time.
			Class bindingClass = Class.forName("hyperloop.TiModuleBootstrap");			
			// The first argument is the module id that the runtime binds the class under; each id
			// is paired with the package of its bootstrap class.
			runtime.addExternalModule("hyperloop", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "hyperloop.TiModuleBootstrap");
			// Checked throwables and Errors are wrapped in a RuntimeException, while runtime
			// exceptions are rethrown as they are. A missing bootstrap class therefore crashes app
			// start instead of leaving the module unbound. Each of the blocks below repeats this
			// pattern, and the first failure stops the rest from being added.
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		try {
			Class bindingClass = Class.forName("com.albetec.android.util.TiModuleBootstrap");			
			runtime.addExternalModule("com.albetec.android.util", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "com.albetec.android.util.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		try {
			Class bindingClass = Class.forName("ti.deeply.TiModuleBootstrap");			
			runtime.addExternalModule("ti.deeply", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "ti.deeply.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		try {
			Class bindingClass = Class.forName("appcelerator.encrypteddatabase.TiModuleBootstrap");			
			runtime.addExternalModule("appcelerator.encrypteddatabase", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "appcelerator.encrypteddatabase.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		try {
			Class bindingClass = Class.forName("com.albetec.sharedproperties.SharedPropertiesBootstrap");			
			runtime.addExternalModule("com.albetec.sharedproperties", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "com.albetec.sharedproperties.SharedPropertiesBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		try {
			Class bindingClass = Class.forName("com.albetec.actionbarex.ActionbarexBootstrap");			
			runtime.addExternalModule("com.albetec.actionbarex", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "com.albetec.actionbarex.ActionbarexBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		try {
			Class bindingClass = Class.forName("com.albetec.notifications.TiModuleBootstrap");			
			runtime.addExternalModule("com.albetec.notifications", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "com.albetec.notifications.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		try {
			Class bindingClass = Class.forName("com.albetec.webdialog.TiModuleBootstrap");			
			runtime.addExternalModule("com.albetec.webdialog", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "com.albetec.webdialog.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		try {
			Class bindingClass = Class.forName("com.appcelerator.aca.TiModuleBootstrap");			
			runtime.addExternalModule("com.appcelerator.aca", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "com.appcelerator.aca.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		try {
			Class bindingClass = Class.forName("ti.identity.TiModuleBootstrap");			
			runtime.addExternalModule("ti.identity", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "ti.identity.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		try {
			Class bindingClass = Class.forName("ti.playservices.TiModuleBootstrap");			
			runtime.addExternalModule("ti.playservices", bindingClass);
		} catch (Throwable e) {
			Log.e(TAG, "Failed to add external module: " + "ti.playservices.TiModuleBootstrap");
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}

		// Reached only if every addExternalModule call above succeeded, so the runtime is
		// initialised with its full set of bindings.
		KrollRuntime.init(this, runtime);
		// Runs after the runtime is initialised and before the per-module hooks and info
		// registrations that follow.
		postAppInfo();
		postOnCreate();
		// Module info is only registered, with no onAppCreate hook invoked first; the same holds
		// for the ti.deeply, encrypteddatabase, webdialog, aca, identity and playservices entries
		// below.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("hyperloop-android", "hyperloop", "bdaca69f-b316-4ce6-9065-7a61e1dafa39", "7.0.4", "hyperloop-android", "Appcelerator", "Appcelerator Commercial License", "Copyright (c) 2017-2021 Axway, Inc."));

		try {

			Class bc = Class.forName("com.albetec.android.util.ALBETECAndroidUtilModule");
			// Invoked with a null target, so onAppCreate must be a public static method taking
			// exactly one TiApplication. Any other signature raises NoSuchMethodException, which
			// the catch turns into a startup crash.
			bc.getMethod("onAppCreate", new Class[] { TiApplication.class }).invoke(null, new Object[] { this});

		} catch (Throwable e) {
			Throwable t = e;
			Log.e(TAG, "Error invoking: " + "com.albetec.android.util.ALBETECAndroidUtilModule" + "." + "onAppCreate" + "()");
			// InvocationTargetException wraps whatever onAppCreate itself threw. Unwrapping it
			// means that, for example, an IllegalStateException thrown inside the hook is rethrown
			// as that same exception rather than nested inside two wrappers. If the cause is null,
			// the wrapper itself is used.
			if (e instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) {
				t = t.getCause();
			}
			// After unwrapping, a checked cause is wrapped once in RuntimeException and an
			// unchecked one is rethrown directly.
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}

		// Each module's info is added right after its hook succeeds, so a module whose hook throws
		// never has its info registered, and neither does any module after it.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("albeTec-Android-Util", "com.albetec.android.util", "c7e35394-4b7c-42ef-91ce-be944cd9fb31", "1.0.0", "albeTec-Android-Util", "Your Name", "Specify your license", "Copyright (c) 2020 by Your Company"));

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("Ti.Deeply", "ti.deeply", "7b8608cb-4877-4490-9c93-b6273a76059d", "2.0.0", "Ti.Deeply", "Marta Kowal", "MIT", "Copyright (c) 2018 by Marta Kowal"));

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("encrypteddatabase", "appcelerator.encrypteddatabase", "d1b3740c-ec53-45c6-8454-8748f91da6ad", "4.1.0", "Provides transparent, secure 256-bit AES encryption of SQLite database files.", "Chris Ward", "Appcelerator Commercial License", "Copyright (c) 2013-2020 by Axway, Inc."));

		try {

			Class bc = Class.forName("com.albetec.sharedproperties.SharedPropertiesModule");
			// Same reflective hook pattern as above; its own failure stops startup before the
			// sharedproperties info is registered.
			bc.getMethod("onAppCreate", new Class[] { TiApplication.class }).invoke(null, new Object[] { this});

		} catch (Throwable e) {
			Throwable t = e;
			Log.e(TAG, "Error invoking: " + "com.albetec.sharedproperties.SharedPropertiesModule" + "." + "onAppCreate" + "()");
			if (e instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) {
				t = t.getCause();
			}
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("sharedproperties", "com.albetec.sharedproperties", "2754d866-dca1-4029-82e4-ee36556e3e1a", "2.0.3", "Shared Properties", "Peter Lang", "Specify your license", "Copyright (c) 2015-2019 Brightfield Software"));

		try {

			Class bc = Class.forName("com.albetec.actionbarex.ActionbarexModule");
			// Same reflective hook pattern; it runs only after the sharedproperties hook and info
			// registration have completed.
			bc.getMethod("onAppCreate", new Class[] { TiApplication.class }).invoke(null, new Object[] { this});

		} catch (Throwable e) {
			Throwable t = e;
			Log.e(TAG, "Error invoking: " + "com.albetec.actionbarex.ActionbarexModule" + "." + "onAppCreate" + "()");
			if (e instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) {
				t = t.getCause();
			}
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("actionbarex", "com.albetec.actionbarex", "d8591087-c502-45ef-aa10-d82e10feecde", "2.0.5", "actionbarex", "Peter Lang", "Specify your license", "Copyright (c) 2015-2019 Brightfield Software"));

		try {

			Class bc = Class.forName("com.albetec.notifications.ALBETECNotificationsModule");
			// Last reflective hook in the sequence; every info registration after it depends on it
			// succeeding.
			bc.getMethod("onAppCreate", new Class[] { TiApplication.class }).invoke(null, new Object[] { this});

		} catch (Throwable e) {
			Throwable t = e;
			Log.e(TAG, "Error invoking: " + "com.albetec.notifications.ALBETECNotificationsModule" + "." + "onAppCreate" + "()");
			if (e instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) {
				t = t.getCause();
			}
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("albeTecNotifications", "com.albetec.notifications", "205e8d3e-2fcd-4ce3-8886-a045f8f38404", "0.0.1", "albeTecNotifications", "Your Name", "Specify your license", "Copyright (c) 2020 by Your Company"));

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("albeTec.WebDialog", "com.albetec.webdialog", "7377dac4-244f-4701-9aaa-d05bdaf41855", "1.0.0", "albeTec.WebDialog", "Sam Reed", "Specify your license", "Copyright (c) 2021 by Your Company"));

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("aca", "com.appcelerator.aca", "ec713280-46fb-46ad-b9af-4435dfca143b", "3.0.0", "App Crash Reporting", "Axway", "Proprietary", "Copyright (c) 2019 by Axway, Inc."));

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-identity", "ti.identity", "c3d987a8-8bd4-42cd-a3e4-2a75952d1ea0", "6.0.0", "titanium-identity", "Oliver Brandt", "Specify your license", "Copyright (c) 2017 by Your Company"));

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("playservices", "ti.playservices", "32184149-411f-436b-92a8-c6ddb98a5fb6", "17.5.0", "Titanium Google Play Services module.", "", "Apache Public License v2", "Copyright (c) 2017-2020 by Axway Appcelerator"));
	}

	/**
	 * Overridden with an empty body, so no custom-module check against the root activity is
	 * carried out here.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity root)
	{
	}
}
