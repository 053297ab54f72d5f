package app.codec2;

/** CMAC (NIST SP 800-38B) over a block cipher of 8 or 16 bytes a block. */
public final class CipherMac implements Mac2 {
    public final BlockCipher cipher;
    public final int macSize;
    public final byte[] chain;
    public final byte[] buffer;
    public int bufferOffset;
    public byte[] firstSubkey;
    public byte[] secondSubkey;

    public CipherMac(BlockCipher cipher, int macSizeInBits) {
        if (macSizeInBits % 8 != 0) {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }
        if (macSizeInBits > cipher.getBlockSize() * 8) {
            throw new IllegalArgumentException("MAC size must be less or equal to " + cipher.getBlockSize() * 8);
        }
        this.cipher = cipher;
        this.macSize = macSizeInBits / 8;
        this.chain = new byte[cipher.getBlockSize()];
        this.buffer = new byte[cipher.getBlockSize()];
    }

    /** Doubles a block in GF(2^n): shifts it left one bit and folds a carried-out bit back in. */
    public static byte[] doubleBlock(byte[] in) {
        byte[] out = new byte[in.length];
        int carry = 0;
        for (int i = in.length - 1; i >= 0; i--) {
            int b = in[i] & 0xff;
            out[i] = (byte) ((b << 1) | carry);
            carry = b >>> 7;
        }
        if (carry != 0) {
            out[in.length - 1] ^= in.length == 16 ? (byte) 0x87 : (byte) 0x1b;
        }
        return out;
    }

    public void init(KeyParameters key) {
        cipher.init(true, key);
        byte[] zero = new byte[cipher.getBlockSize()];
        byte[] l = new byte[zero.length];
        cipher.processBlock(zero, 0, l, 0);
        firstSubkey = doubleBlock(l);
        secondSubkey = doubleBlock(firstSubkey);
        reset();
    }

    @Override
    public String getAlgorithmName() {
        return cipher.getAlgorithmName() + "/CMAC";
    }

    @Override
    public int getMacSize() {
        return macSize;
    }

    private void processBuffer() {
        for (int i = 0; i < chain.length; i++) {
            chain[i] ^= buffer[i];
        }
        cipher.processBlock(chain, 0, chain, 0);
        bufferOffset = 0;
    }

    @Override
    public void updateByte(byte in) {
        if (bufferOffset == buffer.length) {
            processBuffer();
        }
        buffer[bufferOffset++] = in;
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        for (int i = 0; i < len; i++) {
            updateByte(in[inOff + i]);
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        byte[] subkey;
        if (bufferOffset == buffer.length) {
            subkey = firstSubkey;
        } else {
            buffer[bufferOffset] = (byte) 0x80;
            for (int i = bufferOffset + 1; i < buffer.length; i++) {
                buffer[i] = 0;
            }
            subkey = secondSubkey;
        }
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] ^= subkey[i];
        }
        processBuffer();
        System.arraycopy(chain, 0, out, outOff, macSize);
        reset();
        return macSize;
    }

    @Override
    public void reset() {
        java.util.Arrays.fill(chain, (byte) 0);
        java.util.Arrays.fill(buffer, (byte) 0);
        bufferOffset = 0;
    }
}
