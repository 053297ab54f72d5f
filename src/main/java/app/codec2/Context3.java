/*
 * Wraps another digest so that its output is cut to the first digestBits / 8 bytes, while
 * initialization and updates pass straight through.
 */
package app.codec2;

import com.aspose.words.internal.zzZ63;

public final class Context3 implements Digest {
    public final Digest digest;
    public final int digestBits;

    public Context3(Digest digest, int digestBits) {
        this.digest = digest;
        this.digestBits = digestBits;
    }

    @Override
    public final int getDigestSize() {
        // This is integer division, so 224 bits gives 28 bytes and any bits beyond a whole byte
        // are dropped.
        return digestBits / 8;
    }

    @Override
    public final String getAlgorithmName() {
        return digest.getAlgorithmName();
    }

    // Computes the full digest and keeps only its first digestBits / 8 bytes.
    @Override
    public final int doFinal(byte[] out, int offset) throws zzZ63, IllegalStateException {
        byte[] full = new byte[digest.getDigestSize()];
        digest.doFinal(full, 0);
        // digestBits / 8 must not exceed the wrapped digest's size or this copy throws; the
        // remaining bytes of the full digest are discarded.
        System.arraycopy(full, 0, out, offset, digestBits / 8);
        return digestBits / 8;
    }

    @Override
    public final void updateByte(byte b) throws IllegalStateException {
        digest.updateByte(b);
    }

    @Override
    public final void init(KeyParameters parameters) throws IllegalArgumentException {
        digest.init(parameters);
    }

    @Override
    public final void update(byte[] input, int offset, int length) throws zzZ63, IllegalStateException {
        digest.update(input, offset, length);
    }
}
