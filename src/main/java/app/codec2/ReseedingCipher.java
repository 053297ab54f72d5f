/*
 * Runs a block cipher in CFB mode with full-block feedback and, as bytes pass through,
 * periodically replaces the key and IV with values derived from the current ones. Both sides stay
 * in step only when they process the same byte count from the same init.
 */
package app.codec2;

import com.aspose.words.internal.zzZ63;

public final class ReseedingCipher extends BlockCipherBase
{
	/**
	 * Counts bytes, not blocks: each processByte call adds one.
	 */
	public long blockCount = 0;
    public CipherKey key;
    public final CfbBlockCipher wrappedCipher;
    public boolean encrypting;
    public static final byte[] reseedKey;

    static
    {
        reseedKey = new byte[]{ 27, (byte)84, (byte)26, (byte)49, (byte)8, (byte)162, (byte)10, (byte)112, (byte)135, (byte)22, (byte)229, (byte)190, (byte)33, (byte)192, (byte)2, (byte)137, (byte)94, (byte)232, (byte)235, (byte)233, (byte)106, (byte)213, (byte)77, (byte)78, (byte)210, (byte)206, (byte)143, (byte)181, (byte)137, (byte)85, (byte)149, (byte)11 };
    }

    public ReseedingCipher(BlockCipher cipher)
    {
		super(cipher);
		int bitBlockSize = cipher.getBlockSize() * 8;
        this.wrappedCipher = new CfbBlockCipher(cipher, bitBlockSize);
    }

    @Override
    public void init(boolean forEncryption, KeyParameters parameters) throws IllegalArgumentException
    {
		this.blockCount = 0;
        this.wrappedCipher.init(forEncryption, parameters);
        this.encrypting = forEncryption;

        if (parameters instanceof CopiedBytesWrapper) 
			parameters = ((CopiedBytesWrapper)parameters).keyParameters;

        // A CopiedBytesWrapper is unwrapped first, then a ParametersWithRandom; whatever remains
        // must be a CipherKey or the cast throws.
        this.key = (CipherKey)((parameters instanceof ParametersWithRandom) ? ((ParametersWithRandom)parameters).parameters : parameters);
    }

    @Override
    public String getAlgorithmName()
    {
        String wrapped = this.wrappedCipher.getAlgorithmName();
        int first = wrapped.indexOf('/');
        // Inserts G after the first slash, so a wrapped name A/B becomes A/GB; the wrapped name
        // must contain a slash.
        return wrapped.substring(0, first) + '/' + 'G' + wrapped.substring(first + 1);
    }

    @Override
    public int processBlock(byte[] inBuf, int inOff, byte[] outBuf, int outOff) throws zzZ63, IllegalStateException
    {
		this.processBytes(inBuf, inOff, this.wrappedCipher.blockSize, outBuf, outOff);
        return this.wrappedCipher.blockSize;
    }

    @Override
    public int getBlockSize()
    {
        return this.wrappedCipher.blockSize;
    }

    @Override
    public byte processByte(byte b)
    {
        // every 1024 bytes a new key and IV are derived from the current key
        if (this.blockCount > 0L && (this.blockCount % 1024L == 0L))
        {
            BlockCipher c = this.wrappedCipher.cipher;
            // The new key is reseedKey decrypted under the current key at offsets 0, 8, 16 and 24,
            // which covers all 32 bytes when the block size is 8.
            c.init(false, key);
            byte[] newKeyBytes = new byte[32];
            c.processBlock(reseedKey, 0, newKeyBytes, 0);
            c.processBlock(reseedKey, 8, newKeyBytes, 8);
            c.processBlock(reseedKey, 16, newKeyBytes, 16);
            c.processBlock(reseedKey, 24, newKeyBytes, 24);
            key = new CipherKey(newKeyBytes);
            c.init(true, key);

            // The new IV is the current CFB IV encrypted once under the new key.
            byte[] iv = FieldOps2.copyOf(wrappedCipher.iv);
            c.processBlock(iv, 0, iv, 0);
            wrappedCipher.init(this.encrypting, new CopiedBytesWrapper(key, iv));
        }
        ++this.blockCount;
        return this.wrappedCipher.processByte(b);
    }

    @Override
    public void reset()
    {
        this.blockCount = 0L;
        this.wrappedCipher.reset();
    }
}
