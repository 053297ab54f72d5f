/*
 * Feeds every byte written to it into a Digest instead of storing it. The constructor records the
 * digest's algorithm name and whether approved-only mode is on, and each write passes both to a
 * check before updating the digest.
 */
package app.codec2;

import java.io.IOException;

public final class HashingOutputStream2 extends SignatureResult {
    public Digest digest;
    public final String algorithm;
    public final boolean checkEnabled;

    public HashingOutputStream2(Digest digest) {
        this.algorithm = digest.getAlgorithmName();
        this.checkEnabled = FipsChecks.isApprovedOnlyMode();
        this.digest = digest;
    }

    @Override
    public final void write(int byteToWrite) throws IOException {
        app.codec2.ArrayUtil.checkApprovedThread(checkEnabled, algorithm);
        digest.update((byte)byteToWrite);
    }

    @Override
    public final void write(byte[] buf, int off, int len) throws IOException {
        app.codec2.ArrayUtil.checkApprovedThread(checkEnabled, algorithm);
        digest.update(buf, off, len);
    }

}
