package app.codec2;

import java.io.ByteArrayOutputStream;

/**
 * GCM (NIST SP 800-38D) over a 16-byte block cipher. The input is gathered by processBytes and
 * worked in doFinal, which writes the ciphertext and tag (or, decrypting, the plaintext after the
 * tag is checked); mac then holds the tag.
 */
public final class GcmEngine {
    public final BlockCipher cipher;
    public boolean forEncryption;
    public int macSize;
    public byte[] nonce;
    public byte[] associatedText;
    public byte[] mac;
    public int[] hashKey;
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public GcmEngine(BlockCipher cipher) {
        if (cipher.getBlockSize() != 16) {
            throw new IllegalArgumentException("cipher required with a block size of 16.");
        }
        this.cipher = cipher;
    }

    public void init(boolean forEncryption, KeyParams params) {
        this.forEncryption = forEncryption;
        int macBits = params.size;
        if (macBits < 32 || macBits > 128 || macBits % 8 != 0) {
            throw new IllegalArgumentException("Invalid value for MAC size: " + macBits);
        }
        if (params.data == null || params.data.length < 1) {
            throw new IllegalArgumentException("IV must be at least 1 byte");
        }
        this.macSize = macBits / 8;
        this.nonce = params.data;
        this.associatedText = params.extra == null ? new byte[0] : params.extra;
        cipher.init(true, params.key);
        byte[] h = new byte[16];
        cipher.processBlock(h, 0, h, 0);
        this.hashKey = GcmMath.toWords(h);
        data.reset();
    }

    public int getOutputSize(int len) {
        int total = data.size() + len;
        return forEncryption ? total + macSize : Math.max(0, total - macSize);
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out) {
        data.write(in, inOff, len);
        return 0;
    }

    /** Folds bytes into the running hash, a 16-byte block at a time, zero-padding the last. */
    private void ghash(byte[] state, byte[] bytes, int length) {
        for (int off = 0; off < length; off += 16) {
            GcmMath.xorRange(state, bytes, off, Math.min(16, length - off));
            int[] x = GcmMath.toWords(state);
            GcmMath.multiply(x, hashKey);
            FieldOps2.packToBytes(x, state, 0);
        }
    }

    private static byte[] lengthBlock(long first, long second) {
        byte[] block = new byte[16];
        FieldOps2.putLongBE(first, block, 0);
        FieldOps2.putLongBE(second, block, 8);
        return block;
    }

    private byte[] firstCounter() {
        byte[] j0 = new byte[16];
        if (nonce.length == 12) {
            System.arraycopy(nonce, 0, j0, 0, 12);
            j0[15] = 1;
        } else {
            ghash(j0, nonce, nonce.length);
            ghash(j0, lengthBlock(0, nonce.length * 8L), 16);
        }
        return j0;
    }

    private static void increment(byte[] counter) {
        for (int i = 15; i >= 12; i--) {
            if (++counter[i] != 0) {
                break;
            }
        }
    }

    private void applyCounter(byte[] j0, byte[] in, int length, byte[] out, int outOff) {
        byte[] counter = j0.clone();
        byte[] stream = new byte[16];
        for (int done = 0; done < length; done += 16) {
            increment(counter);
            cipher.processBlock(counter, 0, stream, 0);
            for (int i = 0; i < 16 && done + i < length; i++) {
                out[outOff + done + i] = (byte) (in[done + i] ^ stream[i]);
            }
        }
    }

    private byte[] tag(byte[] j0, byte[] cipherText, int length) {
        byte[] state = new byte[16];
        ghash(state, associatedText, associatedText.length);
        ghash(state, cipherText, length);
        ghash(state, lengthBlock(associatedText.length * 8L, length * 8L), 16);
        byte[] first = new byte[16];
        cipher.processBlock(j0, 0, first, 0);
        GcmMath.xorBlock(state, first);
        byte[] result = new byte[macSize];
        System.arraycopy(state, 0, result, 0, macSize);
        return result;
    }

    /** Writes the result at outOff and returns its length; on decryption a wrong tag throws. */
    public int doFinal(byte[] out, int outOff) {
        byte[] input = data.toByteArray();
        data.reset();
        byte[] j0 = firstCounter();
        if (forEncryption) {
            byte[] cipherText = new byte[input.length];
            applyCounter(j0, input, input.length, cipherText, 0);
            mac = tag(j0, cipherText, cipherText.length);
            System.arraycopy(cipherText, 0, out, outOff, cipherText.length);
            System.arraycopy(mac, 0, out, outOff + cipherText.length, macSize);
            return cipherText.length + macSize;
        }
        if (input.length < macSize) {
            throw new com.aspose.words.internal.zzZ5W("data too short");
        }
        int length = input.length - macSize;
        mac = tag(j0, input, length);
        byte[] received = new byte[macSize];
        System.arraycopy(input, length, received, 0, macSize);
        if (!FieldOps2.equalBytes(mac, received)) {
            throw new com.aspose.words.internal.zzZ5W("mac check in GCM failed");
        }
        applyCounter(j0, input, length, out, outOff);
        return length;
    }
}
