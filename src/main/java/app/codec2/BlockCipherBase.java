package app.codec2;

/**
 * A block cipher that can also run byte by byte over an underlying cipher.
 */
public abstract class BlockCipherBase implements BlockCipher {
    public final BlockCipher underlyingCipher;

    protected BlockCipherBase(BlockCipher underlyingCipher) {
        this.underlyingCipher = underlyingCipher;
    }

    public abstract byte processByte(byte input);

    public int processBytes(byte[] input, int inOff, int length, byte[] output, int outOff) {
        if (inOff + length > input.length) {
            throw new IllegalArgumentException("input buffer too small");
        }
        if (outOff + length > output.length) {
            throw new IllegalArgumentException("output buffer too short");
        }
        for (int i = 0; i < length; i++) {
            output[outOff + i] = this.processByte(input[inOff + i]);
        }
        return length;
    }
}
