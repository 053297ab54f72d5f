/*
 * Holds encryption parameters and builds a CipherStream from a password. The password constructor
 * sets version 2.2, a new provider header, a data offset equal to that header's data size, and
 * keys made from the password; deriveKey rejects passwords over 255 characters and unsupported
 * hash settings.
 */
package ppt.records;

import com.aspose.slides.InvalidPasswordException;
import com.aspose.slides.PptReadException;

public class EncryptionInfo
{
	public EncryptionInfo(String password)
	{
		versionInfo = new IndexPair();
		versionInfo.primaryIndex = 2;
		versionInfo.secondaryIndex = 2;
		header = new CryptoProviderHeader();
		dataOffset = header.dataSize;
		encryptor = new EncryptionKeys(password, header.keySize);
	}

	/**
	 * Leaves header and encryptor null, so both must be set before deriveKey is called.
	 */
	public EncryptionInfo()
	{
	}

	public CryptoProviderHeader header;
	public IndexPair versionInfo = new IndexPair();
	public long dataOffset;
	public EncryptionKeys encryptor;

	public final CipherStream deriveKey(String password)
	{
		if (password.length() > 255)
			throw new InvalidPasswordException("The password is too long.");

		boolean flagSet = 0L != (header.header.bits & 0xFFFFFFFFL & 0x10L & 0xFFFFFFFFL);
		// 0x8004 is the CryptoAPI SHA-1 algorithm id
		boolean supportedKeys = !flagSet && (header.hashAlgId == 0 || header.hashAlgId == 32772);
		if (!supportedKeys)
			throw new PptReadException("Unsupported cryptographic hash algorytm.");

		return new CipherStream(password, encryptor.salt, header.keySize);
	}

}
