/*
 * SHA384-based HMAC with 384-bit output, built only with a random 128-byte key; keySize is set to
 * 128 both before and after setKey.
 */
package app.crypto.md5;

import app.util.refs.ArrayUtil;

public class Sha384Hmac extends KeyedHmacBase
{ 
	public boolean reserved = false;

	public Sha384Hmac() { this(ArrayUtil.randomBytes(128)); }

	private Sha384Hmac(byte[] key)
	{
		this.keySize = 128;
		hashName = "SHA384";
		hashAlgorithm = HashAlgorithmBase.createByName("SHA384");
		hashSizeBits = 384;
		setKey(key);
		reserved = false;
		this.keySize = 128;
	}
}
