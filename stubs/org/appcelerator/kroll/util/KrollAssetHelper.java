// Stand-in for the Titanium SDK, the engine that hosts this app: only the members the app and module call.
package org.appcelerator.kroll.util;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		InputStream openAsset(String asset);

		String readAsset(String asset);

		Collection<String> getAssetPaths();
	}

	static AssetManager assetManager;
	private static AssetCrypt assetCrypt;

	public static void setAssetCrypt(AssetCrypt crypt)
	{
		assetCrypt = crypt;
	}

	public static AssetCrypt getAssetCrypt()
	{
		return assetCrypt;
	}

	public static AssetManager getAssetManager()
	{
		return assetManager;
	}

	public static ByteArrayOutputStream readInputStream(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (in) {
			in.transferTo(out);
		}
		return out;
	}

	/** Through the crypt, else the plain asset, else null. */
	public static String readAsset(String path)
	{
		String asset = assetCrypt != null ? assetCrypt.readAsset(path) : null;
		if (asset != null) {
			return asset;
		}
		try {
			return readInputStream(assetManager.open(path)).toString(StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}
