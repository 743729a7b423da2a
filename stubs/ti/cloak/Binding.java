// Stand-in for ti.cloak's Binding: this stand-in's own AES key, computed from the salt.
package ti.cloak;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Binding
{
	/** A 256-bit AES key: SHA-256 of the salt. */
	public static byte[] getKey(byte[] salt) throws NoSuchAlgorithmException
	{
		return MessageDigest.getInstance("SHA-256").digest(salt);
	}
}
