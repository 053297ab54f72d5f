/*
 * Known-answer test of RSA signing with a digest. It verifies a fixed signature over a fixed
 * message with the test public parameters. It then signs the same message with the test private
 * key and requires that result to match the fixed signature byte for byte. Either failure throws
 * zzZAJ$zzZ.
 */
package app.codec2;

import com.aspose.words.internal.zzZ65;
import com.aspose.words.internal.zzZAJ$zzZ;

import java.io.IOException;

public final class RsaSelfTest extends CheckBase
{
    public final ChartContext.KeyHolder keyHolder;

    public RsaSelfTest(final CheckContext context, final ChartContext.KeyHolder keyHolder) {
        super(context);
        this.keyHolder = keyHolder;
    }

    @Override
    public final void selfTest() throws Exception {
        final RsaDigestSigner rsaDigestSigner = new RsaSignerImpl(this.keyHolder.getEngine(), ChartData2.createDigest(ChartData2.DigestAlgorithm.SELF_TEST));
        // false sets up verification with the test modulus and exponent.
        rsaDigestSigner.init(false, new DsaKeyParams(false, ChartContext.testModulus, ChartContext.testExponent));
        rsaDigestSigner.digest.update(ChartContext.selfTestMessage, 0, ChartContext.selfTestMessage.length);
        if (!rsaDigestSigner.verifySignature(ChartContext.selfTestSignature)) {
            throw new zzZAJ$zzZ("Self test signature verify failed.");
        }
        // Reinitializes for signing with a random source; the match below still needs the same
        // bytes as the stored signature.
        rsaDigestSigner.init(true, new ParametersWithRandom(ChartContext.testPrivateKey, RandomSource.secureRandom));
        rsaDigestSigner.digest.update(ChartContext.selfTestMessage, 0, ChartContext.selfTestMessage.length);
        if (!rsaDigestSigner.forSigning) {
            throw new IllegalStateException("RsaDigestSigner not initialised for signature generation.");
        }
        // The digest result goes into a buffer of exactly its output size.
        final byte[] hash = new byte[rsaDigestSigner.digest.getDigestSize()];
        rsaDigestSigner.digest.doFinal(hash, 0);
        final byte[] signature;
        try {
            // the signature is the cipher applied to the DER-encoded digest info
            final byte[] encoded = new DigestInfo(rsaDigestSigner.algorithmId, hash).getEncoded("DER");
            signature = rsaDigestSigner.cipher.processBlock(encoded, 0, encoded.length);
        } catch (IOException e) {
            // A DER encoding failure is wrapped as zzZ65 with the original as cause.
            throw new zzZ65("unable to encode signature: " + e.getMessage(), e);
        }
        if (!FieldOps2.areEqual(ChartContext.selfTestSignature, signature)) {
            throw new zzZAJ$zzZ("Self test signature generate failed.");
        }
    }
}
