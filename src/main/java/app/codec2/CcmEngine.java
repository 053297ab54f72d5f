package app.codec2;

import java.io.ByteArrayOutputStream;

/**
 * CCM (NIST SP 800-38C) over a 16-byte block cipher: a CBC-MAC of the nonce, associated text and
 * message, and counter-mode encryption of the message and the MAC. The input is gathered by
 * processBytes and worked in doFinal; macBuffer then holds the plain MAC.
 */
public final class CcmEngine {
    public final BlockCipher cipher;
    public boolean forEncryption;
    public byte[] nonce;
    public byte[] associatedText;
    public int macLength;
    public byte[] macBuffer;
    public KeyParameters key;
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public CcmEngine(BlockCipher cipher) {
        if (cipher.getBlockSize() != 16) {
            throw new IllegalArgumentException("cipher required with a block size of 16.");
        }
        this.cipher = cipher;
    }

    public void init(boolean forEncryption, KeyParams params) {
        this.forEncryption = forEncryption;
        this.key = params.key;
        this.nonce = params.data;
        this.associatedText = params.extra;
        int macBits = params.size;
        if (macBits < 32 || macBits > 128 || macBits % 16 != 0) {
            throw new IllegalArgumentException("tag length in octets must be one of {4,6,8,10,12,14,16}");
        }
        if (nonce == null || nonce.length < 7 || nonce.length > 13) {
            throw new IllegalArgumentException("nonce must have length from 7 to 13 octets");
        }
        this.macLength = macBits / 8;
        this.macBuffer = new byte[macLength];
        data.reset();
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out) {
        data.write(in, inOff, len);
        return 0;
    }

    private byte[] counterBlock(int q, long counter) {
        byte[] block = new byte[16];
        block[0] = (byte) (q - 1);
        System.arraycopy(nonce, 0, block, 1, nonce.length);
        for (int i = 15; i > nonce.length; i--) {
            block[i] = (byte) counter;
            counter >>>= 8;
        }
        return block;
    }

    private byte[] calculateMac(byte[] message, int length) {
        int q = 15 - nonce.length;
        byte[] b0 = new byte[16];
        boolean hasText = associatedText != null && associatedText.length > 0;
        b0[0] = (byte) ((hasText ? 0x40 : 0) | (((macLength - 2) / 2) << 3) | (q - 1));
        System.arraycopy(nonce, 0, b0, 1, nonce.length);
        long count = length;
        for (int i = 15; i > nonce.length; i--) {
            b0[i] = (byte) count;
            count >>>= 8;
        }
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        blocks.write(b0, 0, 16);
        if (hasText) {
            int textLength = associatedText.length;
            int start = blocks.size();
            if (textLength < 0xFF00) {
                blocks.write(textLength >>> 8);
                blocks.write(textLength);
            } else {
                blocks.write(0xff);
                blocks.write(0xfe);
                blocks.write(textLength >>> 24);
                blocks.write(textLength >>> 16);
                blocks.write(textLength >>> 8);
                blocks.write(textLength);
            }
            blocks.write(associatedText, 0, textLength);
            while ((blocks.size() - start) % 16 != 0) {
                blocks.write(0);
            }
        }
        blocks.write(message, 0, length);
        while (blocks.size() % 16 != 0) {
            blocks.write(0);
        }
        byte[] all = blocks.toByteArray();
        byte[] chain = new byte[16];
        for (int off = 0; off < all.length; off += 16) {
            for (int i = 0; i < 16; i++) {
                chain[i] ^= all[off + i];
            }
            cipher.processBlock(chain, 0, chain, 0);
        }
        byte[] mac = new byte[macLength];
        System.arraycopy(chain, 0, mac, 0, macLength);
        return mac;
    }

    private void applyCounter(byte[] in, int inOff, int len, byte[] out, int outOff) {
        int q = 15 - nonce.length;
        byte[] stream = new byte[16];
        for (int done = 0, counter = 1; done < len; done += 16, counter++) {
            cipher.processBlock(counterBlock(q, counter), 0, stream, 0);
            for (int i = 0; i < 16 && done + i < len; i++) {
                out[outOff + done + i] = (byte) (in[inOff + done + i] ^ stream[i]);
            }
        }
    }

    /** Writes the result at outOff and returns its length; on decryption a wrong MAC throws. */
    public int doFinal(byte[] out, int outOff) throws Exception {
        cipher.init(true, key);
        byte[] input = data.toByteArray();
        data.reset();
        byte[] first = new byte[16];
        cipher.processBlock(counterBlock(15 - nonce.length, 0), 0, first, 0);
        if (forEncryption) {
            macBuffer = calculateMac(input, input.length);
            applyCounter(input, 0, input.length, out, outOff);
            for (int i = 0; i < macLength; i++) {
                out[outOff + input.length + i] = (byte) (macBuffer[i] ^ first[i]);
            }
            return input.length + macLength;
        }
        if (input.length < macLength) {
            throw new com.aspose.words.internal.zzZ63("data too short");
        }
        int length = input.length - macLength;
        byte[] plain = new byte[length];
        applyCounter(input, 0, length, plain, 0);
        for (int i = 0; i < macLength; i++) {
            macBuffer[i] = (byte) (input[length + i] ^ first[i]);
        }
        if (!FieldOps2.equalBytes(macBuffer, calculateMac(plain, length))) {
            throw new com.aspose.words.internal.zzZ5W("mac check in CCM failed");
        }
        System.arraycopy(plain, 0, out, outOff, length);
        return length;
    }
}
