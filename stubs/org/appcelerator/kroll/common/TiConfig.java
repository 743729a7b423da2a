// Stand-in for the Titanium SDK, the engine that hosts this app: only the members the app and module call.
package org.appcelerator.kroll.common;

public class TiConfig
{
	public static final boolean LOGD = false;
}
