/*
 * Contract for a signature digest: init with a signing flag and key, feed bytes, verify a
 * signature.
 */
package app.codec2;

import com.aspose.words.internal.zzZGF;

public interface DigestSink {
    void init(boolean forSigning, KeyParameters keyParameters);

    void writeByte(byte value);

    boolean verify(byte[] signature) throws zzZGF;

    void update(byte[] input, int offset, int length);
}
