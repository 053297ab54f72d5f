package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;
import com.aspose.words.internal.zzZGH;

import java.math.BigInteger;

/**
 * Known-answer check for a unified EC Diffie-Hellman agreement: the cofactor agreements of the
 * ephemeral and of the static keys, each as many bytes as the field, one after the other.
 */
public final class DhuSelfTest extends ThrowingConsumer {
    public DhuSelfTest(EcUtil.DhuProvider provider) {
    }

    private static byte[] agree(ScalarPoint privateKey, PrecomputedPoint publicKey) {
        DomainParameters parameters = privateKey.parameters;
        if (!parameters.equals(publicKey.parameters)) {
            throw new zzZGH("ECDHU public key has wrong domain parameters");
        }
        BigInteger scalar = privateKey.scalar;
        ECPoint q = ArrayUtil.scaleCurvePoint(parameters.curve, publicKey.point);
        if (!parameters.cofactor.equals(SmallBigIntegers.ONE)) {
            scalar = parameters.cofactor.modInverse(parameters.order).multiply(scalar).mod(parameters.order);
            q = ArrayUtil.multiplyPoint(q, parameters.cofactor);
        }
        q = q.multiply(scalar).normalize();
        if (q.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECDHU");
        }
        return FixedBytes.asUnsignedByteArray((parameters.curve.getFieldSize() + 7) / 8, q.getAffineXCoord().toBigInteger());
    }

    @Override
    public final void accept(Object o) throws Exception {
        FieldContext agreement = (FieldContext) o;
        ParameterPair keyPair = EcUtil.p256TestKeyPair();
        ParameterPair staticPair = EcUtil.blindKeyPair(keyPair);
        ParameterPair ephemeralPair = EcUtil.blindKeyPair(keyPair);
        ScalarPoint privateKey = (ScalarPoint) keyPair.right;
        agreement.context = new KeyAgreementParams(privateKey, privateKey);
        byte[] ephemeral = agree(agreement.context.ephemeralKey, (PrecomputedPoint) ephemeralPair.left);
        byte[] fixed = agree(agreement.context.staticKey, (PrecomputedPoint) staticPair.left);
        if (!FieldOps2.areEqual(EcUtil.DhuProvider.expected, FieldOps2.concatenate(ephemeral, fixed))) {
            throw new zzZAJ$zzZ("KAT ECCDHU agreement not verified");
        }
    }
}
