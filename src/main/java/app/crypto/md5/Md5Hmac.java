/*
 * MD5-based HMAC with 128-bit output; the no-argument form uses a random 64-byte key.
 */
package app.crypto.md5;

import app.util.refs.ArrayUtil;

public class Md5Hmac extends KeyedHmacBase
{
	public Md5Hmac() { this(ArrayUtil.randomBytes(64)); }

	public Md5Hmac(byte[] key)
	{
		hashName = "MD5";
		hashAlgorithm = HashAlgorithmBase.createByName("MD5");
		hashSizeBits = 128;
		setKey(key);
	}
}
