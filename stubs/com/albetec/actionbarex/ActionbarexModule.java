// Stand-in for the com.albetec.actionbarex Titanium module that the app registers at start: empty.
package com.albetec.actionbarex;

import org.appcelerator.titanium.TiApplication;

public class ActionbarexModule
{
	public static void onAppCreate(TiApplication app)
	{
	}
}
