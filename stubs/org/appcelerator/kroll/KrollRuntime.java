// Stand-in for the Titanium SDK, the engine that hosts this app: only the members the app and module call.
package org.appcelerator.kroll;

import android.content.Context;

public abstract class KrollRuntime
{
	private static KrollRuntime instance;

	public static void init(Context context, KrollRuntime runtime)
	{
		// The context is ignored and the runtime is only stored, unlike Titanium, whose init also
		// starts the runtime.
		instance = runtime;
	}

	public static KrollRuntime getInstance()
	{
		return instance;
	}
}
