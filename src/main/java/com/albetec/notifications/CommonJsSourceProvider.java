package com.albetec.notifications;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class CommonJsSourceProvider implements KrollSourceCodeProvider
{
	private static final String ENTRY_ID = "com.albetec.notifications";

	public CommonJsSourceProvider() {
	}

	@Override
	public String getSourceCode()
	{
		return getSourceCode(ENTRY_ID);
	}

	@Override
	public String getSourceCode(String path)
	{
		// The "${moduleid}/com.albetec.notifications" path maps to the module's main script; any
		// other path is read as "<path>.js" under the module's resource folder.
		return KrollAssetHelper.readAsset("Resources/com.albetec.notifications/" + (path.equals("${moduleid}/com.albetec.notifications") ? "com.albetec.notifications" : path) + ".js");
	}
}
