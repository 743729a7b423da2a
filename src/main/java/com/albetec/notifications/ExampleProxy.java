package com.albetec.notifications;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

// This is a test harness for your module
// You should do something interesting in this harness
// to test out the module proxy and interraction
// with the Titanium Javascript source code 
// module-dependency compiler
// 
// In many cases you will want to create different
// TiViewProxy and TiUIView combinations to mock
// out properties and interactions of your UI view
@SuppressWarnings("deprecation")
public class ExampleProxy extends TiViewProxy
{
	// Standard Debugging variables
	private static final String LCAT = "ExampleProxy";
	private static final boolean DBG = TiConfig.LOGD;

	@Override
	public TiUIView createView(Activity activity) {
		TiUIView view = new ExampleView(this);
		// By default the view fills its parent in both directions.
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}
	
	@Override
	public void handleCreationDict(KrollDict options) {
		super.handleCreationDict(options);
		
		// The message is only logged, not stored.
		if (options.containsKey("message")) {
			Log.d(LCAT, "example created with message: " + options.get("message"));
		}
	}

	public void printMessage (String message) {
		Log.d(LCAT, "printing message: " + message);
	}
	
	/**
	 * Setting has no effect; getMessage always returns the fixed text below.
	 */
	public void setMessage(String message) {
		Log.d(LCAT, "Tried setting module message to: " + message);
	}
	
	public String getMessage() {
		return "Hello World from my module";
	}
	private class ExampleView extends TiUIView {
		public ExampleView(TiViewProxy proxy) {
			super(proxy);
			// A "layout" value other than "horizontal" or "vertical", or no value at all, keeps
			// the default arrangement.
			TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;
			
			if (proxy.hasProperty("layout")) {
				String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));
				
				if (layoutProperty.equals("horizontal")) {
					arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
				}
				else if (layoutProperty.equals("vertical")) {
					arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
				}
			}
			// The native view is a composite layout, so child views are placed by the chosen
			// arrangement.
			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
		}

		@Override
		public void processProperties(KrollDict d) {
			super.processProperties(d);
		}
	}
}
