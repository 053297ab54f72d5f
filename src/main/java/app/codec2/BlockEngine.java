package app.codec2;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The AES block cipher, one 16-byte block at a time, handed on to javax.crypto's AES. */
public final class BlockEngine implements BlockCipher {
    public Cipher cipher;

    /** A javax.crypto cipher for algorithm in ECB mode without padding, set up with key. */
    public static Cipher createCipher(String algorithm, byte[] key, boolean encrypting) {
        try {
            Cipher c = Cipher.getInstance(algorithm + "/ECB/NoPadding");
            c.init(encrypting ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm));
            return c;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(algorithm + " not available: " + e.getMessage(), e);
        }
    }

    /** Runs one block of blockSize bytes through cipher; returns blockSize. */
    public static int processBlock(Cipher cipher, int blockSize, byte[] input, int inOff, byte[] output, int outOff) {
        if (cipher == null) {
            throw new IllegalStateException("engine not initialised");
        }
        if (inOff + blockSize > input.length) {
            throw new IllegalArgumentException("input buffer too short");
        }
        if (outOff + blockSize > output.length) {
            throw new IllegalArgumentException("output buffer too short");
        }
        try {
            return cipher.update(input, inOff, blockSize, output, outOff);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void init(boolean encrypting, KeyParameters params) throws IllegalArgumentException {
        if (!(params instanceof CipherKey)) {
            throw new IllegalArgumentException("invalid parameter passed to AES init - " + (params == null ? null : params.getClass().getName()));
        }
        byte[] key = ((CipherKey) params).key;
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            throw new IllegalArgumentException("Key length not 128/192/256 bits.");
        }
        cipher = createCipher("AES", key, encrypting);
    }

    @Override
    public String getAlgorithmName() {
        return "AES";
    }

    @Override
    public int getBlockSize() {
        return 16;
    }

    @Override
    public int processBlock(byte[] input, int inOff, byte[] output, int outOff) {
        return processBlock(cipher, 16, input, inOff, output, outOff);
    }

    @Override
    public void reset() {
    }
}
