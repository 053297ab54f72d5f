package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;
import com.aspose.words.internal.zzZGH;

import java.math.BigInteger;

/** Known-answer check for a plain EC Diffie-Hellman agreement (no cofactor step). */
public final class DhSelfTest extends ThrowingConsumer {
    public DhSelfTest(EcUtil.DhProvider provider) {
    }

    @Override
    public final void accept(Object o) throws Exception {
        CellSpan result = (CellSpan) o;
        ParameterPair keyPair = EcUtil.p256TestKeyPair();
        ParameterPair otherPubKey = EcUtil.blindKeyPair(keyPair);
        result.key = (ScalarPoint) keyPair.right;
        PrecomputedPoint otherPoint = (PrecomputedPoint) otherPubKey.left;
        DomainParameters parameters = result.key.parameters;
        if (!parameters.equals(otherPoint.parameters)) {
            throw new zzZGH("ECDH public key has wrong domain parameters");
        }
        ECPoint q = ArrayUtil.scaleCurvePoint(parameters.curve, otherPoint.point).multiply(result.key.scalar).normalize();
        if (q.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECDH");
        }
        BigInteger agreement = q.getAffineXCoord().toBigInteger();
        if (!EcUtil.DhProvider.expected.equals(agreement)) {
            throw new zzZAJ$zzZ("KAT ECDH agreement not verified");
        }
    }
}
