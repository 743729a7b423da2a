// Stand-in for the com.albetec.sharedproperties Titanium module that the app registers at start: empty.
package com.albetec.sharedproperties;

import org.appcelerator.titanium.TiApplication;

public class SharedPropertiesModule
{
	public static void onAppCreate(TiApplication app)
	{
	}
}
