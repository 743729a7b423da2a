/*
 * Checks that encrypted assets are read back through the runtime's crypt. Before each test, a zip
 * of samples is written to a temporary folder and added to the runtime's AssetManager as an extra
 * asset path. That lets KrollAssetHelper and AssetCryptImpl find its .bin entries next to the
 * app's own assets. One test expects the plain text back through both read paths. The other
 * expects null, never an exception, for assets that are unlisted, missing or undecryptable.
 */
package com.albetec.portal.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.albetec.notifications.CommonJsSourceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ti.cloak.Binding;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest
{
	private static final String TEXT = "Ti.API.info('a sample of this test');";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Packs this test's own sample: app.js encrypted with the ti.cloak stand-in's key, and a ti.main.js that does not decrypt. */
	@Before
	public void addEncryptedSamples() throws Exception
	{
		// The same 16 bytes go into Binding.getKey and serve as the CBC IV. The round trip gives
		// TEXT back only if the reading side uses that same pair.
		byte[] salt = new byte[16];
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Binding.getKey(salt), "AES"), new IvParameterSpec(salt));
		File apk = folder.newFile("samples.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// The entry carries a .bin suffix but is read back as Resources/app.js. The crypt must
			// therefore look for the suffixed name.
			zip.putNextEntry(new ZipEntry("assets/Resources/app.js.bin"));
			zip.write(cipher.doFinal(TEXT.getBytes(StandardCharsets.UTF_8)));
			zip.putNextEntry(new ZipEntry("assets/Resources/ti.main.js.bin"));
			// These 32 bytes were never made by this cipher, so reading them through the crypt is
			// expected to fail.
			zip.write(new byte[32]);
		}
		// addAssetPath is not part of the public SDK, so it is called by reflection on the
		// AssetManager the runtime reads from.
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(KrollAssetHelper.getAssetManager(), apk.getPath());
	}

	@Test
	public void listedAssetsAreDecryptedThroughTheRuntimeAndTheCrypt() throws Exception
	{
		// KrollAssetHelper.readAsset tries the crypt first and falls back to the plain asset.
		assertEquals(TEXT, KrollAssetHelper.readAsset("Resources/app.js"));
		AssetCryptImpl crypt = (AssetCryptImpl) KrollAssetHelper.getAssetCrypt();
		assertEquals(TEXT, new String(crypt.openAsset("Resources/app.js").readAllBytes(), StandardCharsets.UTF_8));
		// The listing also covers the app's own assets, not just this zip's entries.
		assertTrue(crypt.getAssetPaths().contains("Resources/ti.internal/bootstrap.json"));
	}

	@Test
	public void unlistedMissingOrUndecryptableAssetsGiveNull()
	{
		AssetCryptImpl crypt = (AssetCryptImpl) KrollAssetHelper.getAssetCrypt();
		// One path per case: unlisted.js is not in the crypt's list, ti.kernel.js is not found,
		// and ti.main.js is the entry that does not decrypt.
		assertNull(crypt.openAsset("Resources/unlisted.js"));
		assertNull(crypt.readAsset("Resources/ti.kernel.js"));
		assertNull(crypt.readAsset("Resources/ti.main.js"));
	}
}
