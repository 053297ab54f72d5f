/*
 * SHA256-based HMAC with 256-bit output, keyed only by a random 64-byte key because the key-taking
 * constructor is private.
 */
package app.crypto.md5;

import app.util.refs.ArrayUtil;

public class Sha256Hmac extends KeyedHmacBase
{
	public Sha256Hmac()
    {
		this(ArrayUtil.randomBytes(64));
	}

	private Sha256Hmac(byte[] key)
	{
		hashName = "SHA256";
		hashAlgorithm = HashAlgorithmBase.createByName("SHA256");
		hashSizeBits = 256;
		setKey(key);
	}
}
