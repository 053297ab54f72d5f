package f.g.b.yf0.crypto;

import app.io2.MemoryStream;

/**
 * Encrypts data with RC4 using the given key.
 */
public class StreamEncryptor
{
	public final byte[] key;
	public final int keyLength;
	
	/**
	 * Create stream encryptor.
	 * 
	 */
	public StreamEncryptor(byte[] key, int keyLength)
	{
		this.key = key;
		this.keyLength = keyLength;
	}
	
	/**
	 * Encrypts input data.
	 * @param input Data.
	 * @return Encrypted data.
	 */
	public final byte[] encrypt(byte[] input)
	{
		// Each call builds a fresh stream keyed from the first keyLength bytes of key. Every input
		// therefore starts at the beginning of the keystream, and calls do not chain.
		MemoryStream ms = new MemoryStream(0);
		try
		{
			new EncryptingOutputStream(ms, key, 0, keyLength).write(input, 0, input.length);
			return ms.toByteArray();
		}
		finally
		{
			ms.dispose();
		}
	}
}
