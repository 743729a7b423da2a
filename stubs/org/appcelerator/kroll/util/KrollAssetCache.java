// Stand-in for the Titanium SDK, the engine that hosts this app: only the members the app and module call.
package org.appcelerator.kroll.util;

import android.content.Context;

public class KrollAssetCache
{
	/** Hands the app's assets to KrollAssetHelper, through which the runtime reads them. */
	public static void init(Context context)
	{
		KrollAssetHelper.assetManager = context.getAssets();
	}
}
