/*
 * Computes a MAC by driving a streaming cipher in encrypt mode. init must run first to key it with
 * a key and IV. update and writeByte feed data into the same engine, and doFinal writes the tag
 * through the engine's processBytes. The tag length is fixed at 128 bits, so getMacSize returns
 * 16.
 */
package app.codec2;

import com.aspose.words.internal.zzZ5W;
import com.aspose.words.internal.zzZ63;

public final class GmacMac implements MacAlgorithm {
    public final StreamingCipher engine;
    public final int macBits;

    public GmacMac(StreamingCipher sipherMode) {
        this.engine = sipherMode;
        this.macBits = 128;
    }

    @Override
    public final int getMacSize() {
        return this.macBits / 8;
    }

    @Override
    public final String getAlgorithmName() {
        return this.engine.getParameters().name() + "-GMAC";
    }

    @Override
    public final int doFinal(byte[] output, int outOff) throws zzZ63, IllegalStateException {
        try {
            // Failures of type zzZ5W are rethrown as IllegalStateException carrying the text of
            // the original exception.
            return this.engine.processBytes(output, outOff);
        } catch (zzZ5W e) {
            throw new IllegalStateException(e.toString());
        }
    }

    @Override
    public final void writeByte(byte input) throws IllegalStateException {
        this.engine.updateByte(input);
    }

    @Override
    public final void init(KeyParameters params) throws IllegalArgumentException {
        // Only CopiedBytesWrapper is accepted. Its data becomes the IV, and its inner value must
        // be a CipherKey, or the cast fails.
        if (!(params instanceof CopiedBytesWrapper)) {
            throw new IllegalArgumentException("GMAC requires ParametersWithIV");
        }

        CopiedBytesWrapper p = (CopiedBytesWrapper) params;
        byte[] iv = p.data;

        CipherKey key = (CipherKey) p.inner;

        this.engine.init(true, new KeyParams(key, this.macBits, iv));
    }

    @Override
    public final void update(byte[] input, int inOff, int len) throws zzZ63, IllegalStateException {
        this.engine.update(input, inOff, len);
    }
}
