/*
 * Known-answer check of ECMQV key agreement, run as a consumer over a FieldContext. accept builds
 * a static pair and an ephemeral pair by passing one P-256 test pair through EcUtil.blindKeyPair.
 * It stores the test pair's private part as both keys of a new KeyAgreementParams in the context
 * and rejects keys whose domain parameters differ. It then derives the shared point and throws
 * unless the point's affine x equals the expected value held in EcUtil.SubgroupOrderHolder. The
 * constructor argument is not stored.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;
import com.aspose.words.internal.zzZGH;

import java.math.BigInteger;

public final class EcmqvAgreementCheck extends ThrowingConsumer {
    public EcmqvAgreementCheck(EcUtil.SubgroupOrderHolder subgroupHolder) {
    }

    @Override
    public final void accept(Object obj) throws Exception {
        FieldContext fieldC = (FieldContext) obj;
        ParameterPair kp1 = EcUtil.p256TestKeyPair();
        ParameterPair staticPair = EcUtil.blindKeyPair(kp1);
        ParameterPair ephemeralPair = EcUtil.blindKeyPair(kp1);
        ScalarPoint privParams = (ScalarPoint) kp1.right;
        fieldC.context = new KeyAgreementParams(privParams, privParams);
        PrecomputedPoint staticPub = (PrecomputedPoint) staticPair.left;
        PrecomputedPoint ephPub = (PrecomputedPoint) ephemeralPair.left;
        if (!staticPub.parameters.equals(ephPub.parameters)) {
            throw new zzZGH("Static and ephemeral keys have different domain parameters");
        }
        ScalarPoint staticPublicKey = fieldC.context.staticKey;
        DomainParameters staticParams = staticPublicKey.parameters;
        if (!staticParams.equals(staticPub.parameters)) {
            throw new zzZGH("ECMQV public key components have wrong domain parameters");
        }
        ScalarPoint pub0 = fieldC.context.ephemeralKey;
        PrecomputedPoint pub1 = fieldC.context.params;
        BigInteger w = staticParams.order;
        // This is half the order's bit length, rounded up. A 256-bit order gives (256 + 1) / 2 =
        // 128, so each implicit value keeps the low 128 bits of an x coordinate and then sets bit
        // 128.
        int fieldBits = (w.bitLength() + 1) / 2;
        BigInteger twoPowFieldBits = SmallBigIntegers.ONE.shiftLeft(fieldBits);
        EcCurve curve = staticParams.curve;
        ECPoint aG = ArrayUtil.scaleCurvePoint(curve, pub1.point);
        ECPoint bH = ArrayUtil.scaleCurvePoint(curve, staticPub.point);
        ECPoint bG = ArrayUtil.scaleCurvePoint(curve, ephPub.point);
        BigInteger implicitA = aG.getAffineXCoord().toBigInteger().mod(twoPowFieldBits);
        implicitA = implicitA.setBit(fieldBits);
        // es is the static scalar times implicitA plus the ephemeral scalar, reduced mod the
        // order; the cofactor is folded in before the point step.
        BigInteger es = staticPublicKey.scalar.multiply(implicitA).add(pub0.scalar).mod(w);
        BigInteger implicitB = bG.getAffineXCoord().toBigInteger().mod(twoPowFieldBits);
        implicitB = implicitB.setBit(fieldBits);
        BigInteger hs = staticParams.cofactor.multiply(es).mod(w);
        BigInteger s = implicitB.multiply(hs).mod(w);
        // Computes bH * s + bG * hs in one pass, which equals hs * (bG + implicitB * bH), then
        // normalizes so the affine x can be read.
        ECPoint q = ArrayUtil.multiplyAdd(bH, s, bG, hs).normalize();
        if (q.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for MQV");
        }
        BigInteger agreement = q.getAffineXCoord().toBigInteger();
        if (!EcUtil.SubgroupOrderHolder.expected.equals(agreement)) {
            throw new zzZAJ$zzZ("KAT ECMQV agreement not verified");
        }
    }
}
