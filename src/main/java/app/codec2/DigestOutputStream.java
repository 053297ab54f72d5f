/*
 * Feeds every byte written to it into a Mac2 engine, giving digest calculation an output-stream
 * form. The approved-mode flag is captured once at construction, and each write passes it with the
 * algorithm name to ArrayUtil.checkApprovedThread before updating the engine.
 */
package app.codec2;

import java.io.IOException;

public final class DigestOutputStream extends SignatureResult {
    public final boolean approvedMode;
    public final String algorithmName;
    public Mac2 digest;

    public DigestOutputStream(Mac2 engine) {
        this.algorithmName = engine.getAlgorithmName();
        this.approvedMode = ApprovedMode.isApproved();

        digest = engine;
    }

    @Override
    public final void write(int bt) throws IOException {
        ArrayUtil.checkApprovedThread(this.approvedMode, algorithmName);
        digest.updateByte((byte)bt);
    }

    @Override
    public final void write(byte[] data, int off, int len) throws IOException {
        ArrayUtil.checkApprovedThread(this.approvedMode, algorithmName);
        digest.update(data, off, len);
    }
}
