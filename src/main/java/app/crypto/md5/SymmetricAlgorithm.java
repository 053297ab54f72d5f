/*
 * Base for symmetric ciphers that keeps the key, IV, sizes, cipher mode and padding as public
 * state. Each setter checks its value against the legal size tables or the registered enum values.
 * The key and IV are created lazily: getKey and getIV call the abstract generators when the field
 * is null and hand out copies. createEncryptor and createDecryptor pass those copies to the
 * subclass factory, and dispose zeroes the key.
 */
package app.crypto.md5;

import app.helpers.Calculations;
import app.text.Callback;
import app.text.EnumBase;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.CryptographicException;

public abstract class SymmetricAlgorithm implements Callback
{
	public int				blockSize;
	public byte[]			iv;
	public int				keySize;
	public KeySizes[]		legalBlockSizes;
	public KeySizes[]		legalKeySizes;
	public int				flags;
	public int				mode;
	public int				padding;
	public byte[]			key;
	public boolean			disposed;
	
	/**
	 * Mode 1 is the value AlgorithmRegistrar registers as CBC. blockSize, keySize and the legal
	 * size tables keep their defaults (0 or null) for a subclass to set.
	 */
	public SymmetricAlgorithm()
	{
		mode = 1;
		padding = 2;
		disposed = false;
	}
	
	public static SymmetricAlgorithm create(String algName)
	{
		return (SymmetricAlgorithm) CryptoConfig.createFromName(algName);
	}
	
	@Override
	public void dispose()
	{
		dispose(true);
	}
	
	/**
	 * generateKey must leave a non-null key, or the clone call throws NullPointerException; the
	 * copy stops callers from changing the stored key.
	 */
	public byte[] getKey()
	{
		if (key == null)
		{
			generateKey();
		}
		
		return key.clone();
	}
	
	public CryptoTransform createDecryptor()
	{
		return createDecryptorCore(getKey(), getIV());
	}

	public abstract CryptoTransform createDecryptorCore(byte[] rgbKey, byte[] rgbIV);
	
	public abstract void generateKey();
	
	public void setKeySize(int bitSize)
	{
		if (!KeySizes.isLegalKeySize(legalKeySizes, bitSize))
		{
			throw new CryptographicException("Key size not supported by algorithm");
		}
		else
		{
			keySize = bitSize;
			// Dropping the key makes the next getKey generate one of the new size.
			key = null;
		}
	}
	
	/**
	 * The work runs only once. The IV is left in place, and since getKey regenerates a null key, a
	 * disposed object can still produce a fresh key.
	 */
	public void dispose(boolean disposing)
	{
		if (!disposed)
		{
			if (key != null)
			{
				ValueConverter.clearByteRange(key, 0, key.length);
				key = null;
			}
			
			disposed = true;
		}
	}
	
	public byte[] getIV()
	{
		if (iv == null)
		{
			generateIV();
		}
		
		return iv.clone();
	}
	
	public void setMode(int mv)
	{
		if (!EnumBase.containsValue2(AlgorithmRegistrar.class, mv))
		{
			throw new CryptographicException("Cipher mode not available");
		}
		else
		{
			mode = mv;
		}
	}
	
	public void setKey(byte[] value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		
		// Bytes to bits: a 16-byte array gives 128, which must appear in legalKeySizes.
		int bitSize = value.length << 3;
		
		if (!KeySizes.isLegalKeySize(legalKeySizes, bitSize))
		{
			throw new CryptographicException("Key size not supported by algorithm");
		}
		
		keySize = bitSize;
		key = value.clone();
	}

	public abstract CryptoTransform createEncryptorCore(byte[] rgbKey, byte[] rgbIV);
	
	public abstract void generateIV();
	
	public void setBlockSize(int bitSize)
	{
		if (!KeySizes.isLegalKeySize(legalBlockSizes, bitSize))
		{
			throw new CryptographicException("block size not supported by algorithm");
		}
		else
		{
			if (blockSize != bitSize)
			{
				blockSize = bitSize;
				// Only a real change of size discards the IV, so setting the current size again
				// keeps the existing IV.
				iv = null;
			}
		}
	}
	
	public void setPadding(int value)
	{
		if (!EnumBase.containsValue2(PaddingMode.class, value))
		{
			throw new CryptographicException("Padding mode not available");
		}
		else
		{
			padding = value;
		}
	}
	
	public void setIV(byte[] value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		
		int bs = value.length << 3;
		
		if (bs != blockSize)
		{
			throw new CryptographicException("IV length is different than block size");
		}
		else
		{
			iv = value.clone();
		}
	}
	
	public CryptoTransform createEncryptor()
	{
		return createEncryptorCore(getKey(), getIV());
	}

    @Override
    public String toString() {
        return Calculations.concatSimple("System.Security.Cryptography.", ValueConverter.getObjectType(this).getTypeName().substring(ValueConverter.getObjectType(this).getTypeName().lastIndexOf(46) + 1));
    }
}
