/*
 * Checks two things the module ships besides its Java methods: the CommonJS script the source
 * provider returns, and the view that ExampleProxy builds from its creation options. exampleView
 * builds a proxy from a dict and creates its view against a real launcher activity. It checks the
 * fill settings and returns the native layout, so the test's three calls differ only in the layout
 * value.
 */
package com.albetec.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.albetec.portal.teacher.IteacherAppActivity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModuleSourceAndViewTest
{
	@Test
	public void moduleScriptIsReadFromTheModuleFolder()
	{
		CommonJsSourceProvider provider = new CommonJsSourceProvider();
		String script = provider.getSourceCode();
		assertTrue(script.contains("module.exports"));
		// The no-argument form and the path form must give the same script. The ${moduleid} text
		// is a plain Java string and is passed to the provider unexpanded.
		assertEquals(script, provider.getSourceCode("${moduleid}/com.albetec.notifications"));
	}

	private static TiCompositeLayout exampleView(Activity activity, Object layout)
	{
		ExampleProxy proxy = new ExampleProxy();
		KrollDict options = new KrollDict();
		options.put("message", "hi");
		options.put("layout", layout);
		proxy.handleCreationDict(options);
		TiUIView view = proxy.createView(activity);
		// Whatever the layout value, the view fills both width and height.
		assertTrue(view.getLayoutParams().autoFillsWidth && view.getLayoutParams().autoFillsHeight);
		return (TiCompositeLayout) view.getNativeView();
	}

	@Test
	public void exampleViewTakesItsArrangementFromTheCreationDict()
	{
		Activity activity = Robolectric.setupActivity(IteacherAppActivity.class);
		assertEquals(LayoutArrangement.HORIZONTAL, exampleView(activity, "horizontal").getArrangement());
		assertEquals(LayoutArrangement.VERTICAL, exampleView(activity, "vertical").getArrangement());
		// A value that is neither horizontal nor vertical, such as grid, falls back to DEFAULT.
		assertEquals(LayoutArrangement.DEFAULT, exampleView(activity, "grid").getArrangement());
		// ShadowLog captures android.util.Log output, so the message the proxy logs under its own
		// tag can be found after the views are built.
		assertTrue(ShadowLog.getLogsForTag("ExampleProxy").stream().anyMatch(log -> log.msg.contains("message: hi")));
	}
}
