/*
 * Turns a password and salt into per-block keys. The constructor hashes the salt followed by the
 * UTF-16LE password once, into paddedKey. decryptBlock then hashes paddedKey followed by a 4-byte
 * block number to build a StreamCipher for that block. options gives the key size in bits and sets
 * blockLength. After dispose, cipher is null, so decryptBlock must only be called before it.
 */
package ppt.records;

import app.crypto.md5.DigestAdapter;
import app.crypto.md5.Sha1Algorithm2;
import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/**
 * Derives per-block keys from a password and salt.
 */
public class CipherStream implements Callback
{
	/**
	 * Engine to be used.
	 */
	public Sha1Algorithm2 cipher;
	/**
	 * True if we have finished with this object.
	 */
	public boolean finished;
	/**
	 * The key itself as unicode chars.
	 */
	public final byte[] keyBytes;
	/**
	 * Number of bytes in one block;
	 */
	public final long blockLength;
	/**
	 * The key to be used as bytes.
	 */
	public final byte[] paddedKey;
	/**
	 * Key size in bits.
	 */
	public final long options;

	/**
	 * Gives each block its own key: the 4 block-number bytes go right after paddedKey, the whole
	 * buffer is hashed, and the first blockLength bytes of the hash become the key.
	 */
	public final StreamCipher decryptBlock(long blockNumber)
	{
		byte[] blockNumberBytes = ValueConverter.longToUnsignedIntBytes(blockNumber);
		byte[] blockNumberConcatenatedKey = new byte[paddedKey.length + 4];
		SystemArray.copy(SystemArray.wrap(paddedKey), SystemArray.wrap(blockNumberConcatenatedKey), paddedKey.length);
		SystemArray.copyRange(SystemArray.wrap(blockNumberBytes), 0,
				SystemArray.wrap(blockNumberConcatenatedKey), paddedKey.length, blockNumberBytes.length);

		byte[] hash = cipher.hashBytes(blockNumberConcatenatedKey);
		byte[] result = new byte[(int) (0xFFFFFFFFL & blockLength)];
		long length = 0xFFFFFFFFL & blockLength;
		if (length < 0L || length > 2147483647L)
		{
			throw new ArgumentOutOfRangeException("length", "Value must be >= 0 and <= Int32.MaxValue.");
		}
		SystemArray.copy(SystemArray.wrap(hash), SystemArray.wrap(result), (int) length);

		// For a 40-bit key the buffer stays 16 bytes long, but only its first 5 bytes keep hash
		// bytes.
		if ((0xFFFFFFFFL & options) == 0x28)
		{
			for (int zeroCounter = 5; zeroCounter < result.length; zeroCounter++)
				result[zeroCounter] = 0;
		}
		return new StreamCipher(result);
	}

	public CipherStream(String password, byte[] saltData, long options)
	{
		this.keyBytes = CodePageEncoding.getUnicodeLittleEndian().encodeString(password);
		byte[] concatenatedKey = new byte[saltData.length + keyBytes.length];
		SystemArray.copy(SystemArray.wrap(saltData), SystemArray.wrap(concatenatedKey), saltData.length);
		SystemArray.copyRange(SystemArray.wrap(keyBytes), 0, SystemArray.wrap(concatenatedKey), saltData.length, keyBytes.length);

		long keySize = 0xFFFFFFFFL & options;
		long division = 0xFFFFFFFFL & keySize / 8;

		// A 40-bit size (0x28) maps to 16 bytes rather than 40 / 8 = 5. Any other size is bits /
		// 8, so 128 gives 16.
		this.blockLength = (keySize == 0x28) ? 0x10 : division;
		this.options = options;
		this.cipher = new DigestAdapter();
		this.paddedKey = this.cipher.hashBytes(concatenatedKey);
	}

	@Override
	public final void dispose()
	{
		// Because finished is set, a second dispose call does nothing.
		if (!finished)
		{
			Sha1Algorithm2 sha1Algorithm2 = cipher;
			ObjectConverter.castOrNull(sha1Algorithm2, Callback.class).dispose();
			cipher = null;
			finished = true;
		}
	}
}
