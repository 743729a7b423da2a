/*
 * Checks what the application's start leaves in place before any test code runs. Robolectric
 * creates the app from the manifest. That app must be the app's own TiApplication subclass, with
 * the expected id and the build's version name, and must have installed AssetCryptImpl as the
 * asset crypt. Eleven external modules must be registered both with the runtime and in the custom
 * module info. Opening the launcher must then make it the current, foregrounded activity.
 */
package com.albetec.portal.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	@Test
	public void startLeavesTheRuntimeReadyAndOpensTheLauncherActivity()
	{
		TiApplication app = TiApplication.getInstance();
		assertTrue(app instanceof IteacherAppApplication);
		assertEquals("com.albetec.portal.teacher", app.getAppInfo().getId());
		assertEquals(BuildConfig.VERSION_NAME, app.getAppInfo().getVersion());
		assertTrue(KrollAssetHelper.getAssetCrypt() instanceof AssetCryptImpl);
		V8Runtime runtime = (V8Runtime) KrollRuntime.getInstance();
		// The runtime and the module info each hold eleven entries. Adding or dropping a module
		// registration at start changes both counts.
		assertEquals(11, runtime.getExternalModules().size());
		assertTrue(runtime.getExternalModules().containsKey("com.albetec.notifications"));
		assertEquals(11, KrollModule.getCustomModuleInfo().size());

		IteacherAppActivity activity = Robolectric.setupActivity(IteacherAppActivity.class);
		assertSame(activity, TiApplication.getAppCurrentActivity());
		assertTrue(TiApplication.isCurrentActivityInForeground());
	}
}
