/*
 * Symmetric cipher setup that fills its size tables, defaults, and a random key and IV when
 * constructed. It then validates a caller's key and IV before building a BlockCipherTransform.
 * Both creation methods run the same checks and differ only in the last flag. Mode and padding are
 * read at creation time, so changing them affects only later transforms.
 */
package app.crypto.md5;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.CryptographicException;

import java.security.SecureRandom;
import java.util.Random;

public class AesAlgorithm extends SymmetricAlgorithm
{
	public static final KeySizes[] keySizes = new KeySizes[] {new KeySizes(128, 128, 0)};
	public static final KeySizes[] blockSizes = new KeySizes[] {new KeySizes(128, 256, 64)};
	
	/**
	 * Order matters: the size tables must exist before blockSize and keySize read their first
	 * entry's minSize, and both sizes must be set before generateKey and generateIV allocate
	 * keySize / 8 and blockSize / 8 bytes.
	 */
	public AesAlgorithm()
	{
		this.legalBlockSizes = AesAlgorithm.keySizes;
		this.legalKeySizes = AesAlgorithm.blockSizes;
		this.blockSize = this.legalBlockSizes[0].minSize;
		this.keySize = this.legalKeySizes[0].minSize;
		this.flags = 8;
		this.mode = 1;
		this.padding = 2;
		generateKey();
		generateIV();
	}

	@Override
	public CryptoTransform createDecryptorCore(byte[] rgbKey, byte[] rgbIV)
	{
		checkKey(rgbKey);
		checkIv(rgbIV);
		
		return new BlockCipherTransform(rgbKey, rgbIV, mode, padding, true);
	}
	
    @Override
    public void generateKey()
    {
    	// Sized from the current keySize, so 128 bits gives a 16-byte key; each call replaces the
    	// key array.
    	this.key = new byte[keySize / 8];
    	Random random = new SecureRandom();

    	byte[] dst = key;
    	if (dst == null)
    	{
        	throw new ArgumentNullException("data");		
    	}
    	
    	random.nextBytes(dst);        
    }

	@Override
	public CryptoTransform createEncryptorCore(byte[] rgbKey, byte[] rgbIV)
	{
		checkKey(rgbKey);
		checkIv(rgbIV);
		
		return new BlockCipherTransform(rgbKey, rgbIV, mode, padding, false);
	}
    
    @Override
    public void generateIV()
    {
    	this.iv = new byte[blockSize / 8];
    	Random random = new SecureRandom();

    	byte[] dst = iv;
    	if (dst == null)
    	{
        	throw new ArgumentNullException("data");		
    	}
    	
    	random.nextBytes(dst);
    }

    public final void checkKey(byte[] rgbKey)
    {
        if (rgbKey == null)
        {
            throw new ArgumentNullException("rgbKey", "The value cannot be undefined.");
        }

        // Byte length times 8 gives bits, so a 16-byte key is checked as 128 against
        // legalKeySizes.
        int keyBitSize = rgbKey.length * 8;
        if (!KeySizes.isLegalSize(this.legalKeySizes, keyBitSize))
        {
            throw new ArgumentException("The key has an invalid size for this algorithm.", "rgbKey");
        }
    }

	public final void checkIv(byte[] rgbIV)
    {
        // In mode 2 no IV check runs at all, so even a null IV passes.
        if (this.mode == 2) return;

        if (rgbIV == null)
        {
            throw new CryptographicException("The specified encryption mode requires the use of an initialization vector (IV).");
        }

        int ivBitSize = rgbIV.length * 8;
        // The IV must be exactly 16 bytes; it is compared with the fixed 128, not the current
        // blockSize.
        if (ivBitSize != 128)
        {
            throw new ArgumentException("The specified initialization vector (IV) does not match the block size for this algorithm.", "rgbIV");
        }
    }
}
