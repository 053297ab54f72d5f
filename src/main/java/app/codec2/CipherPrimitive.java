package app.codec2;

import javax.crypto.Cipher;

/**
 * The TripleDES (DESede) block cipher, one 8-byte block at a time, handed on to javax.crypto; it
 * takes a 16-byte (two-key) or 24-byte (three-key) key.
 */
public final class CipherPrimitive implements BlockCipher {
    public Cipher cipher;

    @Override
    public void init(boolean encrypting, KeyParameters params) throws IllegalArgumentException {
        if (!(params instanceof CipherKey)) {
            throw new IllegalArgumentException("invalid parameter passed to DESede init - " + (params == null ? null : params.getClass().getName()));
        }
        byte[] key = ((CipherKey) params).key;
        if (key.length != 16 && key.length != 24) {
            throw new IllegalArgumentException("key size must be 16 or 24 bytes.");
        }
        if (key.length == 16) {
            byte[] full = new byte[24];
            System.arraycopy(key, 0, full, 0, 16);
            System.arraycopy(key, 0, full, 16, 8);
            key = full;
        }
        cipher = BlockEngine.createCipher("DESede", key, encrypting);
    }

    @Override
    public String getAlgorithmName() {
        return "DESede";
    }

    @Override
    public int getBlockSize() {
        return 8;
    }

    @Override
    public int processBlock(byte[] input, int inOff, byte[] output, int outOff) {
        return BlockEngine.processBlock(cipher, 8, input, inOff, output, outOff);
    }

    @Override
    public void reset() {
    }
}
