package app.codec2;

import java.io.IOException;
import java.security.Signature;
import java.security.SignatureException;

/** Feeds the data written to it into a signature, after checking the thread's approved mode. */
public final class SigningStream extends SignatureResult {
    public final boolean approvedMode;
    public final CheckContext algorithm;
    public final Signature signer;

    public SigningStream(boolean approvedMode, CheckContext algorithm, Signature signer) {
        this.approvedMode = approvedMode;
        this.algorithm = algorithm;
        this.signer = signer;
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        ModeCheck.checkApprovedMode(approvedMode, algorithm);
        try {
            signer.update(data, offset, length);
        } catch (SignatureException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }
}
