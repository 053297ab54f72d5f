/*
 * Runs a known-answer check of an ECDH agreement. It builds a test key pair and a peer key derived
 * from it, and stores the private key into the passed result object. It then computes the shared
 * point with cofactor handling and compares that point's affine x-coordinate with a stored
 * expected value. Any mismatch or invalid point throws.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;
import com.aspose.words.internal.zzZGH;

import java.math.BigInteger;

public final class EcdhAgreementKat extends ThrowingConsumer {

	@Override
	public final void accept(Object o) throws Exception {
		CellSpan result = (CellSpan) o;
		ParameterPair keyPair = EcUtil.p256TestKeyPair();
		ParameterPair otherPubKey = EcUtil.blindKeyPair(keyPair);
		result.key = (ScalarPoint) keyPair.right;
		BigInteger expected = EcUtil.CurveCofactorHolder.expectedAgreement;
		PrecomputedPoint otherPoint = (PrecomputedPoint) otherPubKey.left;
		DomainParameters parameters = result.key.parameters;
		// Both keys must share domain parameters, or the agreement is meaningless.
		if (!parameters.equals(otherPoint.parameters)) {
			throw new zzZGH("ECDH public key has wrong domain parameters");
		}
		BigInteger order = result.key.scalar;
		ECPoint Q = ArrayUtil.scaleCurvePoint(parameters.curve, otherPoint.point);
		if (Q.isInfinity()) {
			throw new IllegalStateException("Infinity is not a valid public key for ECDHC");
		}
		BigInteger cofactorOrder = parameters.cofactor;
		if (!cofactorOrder.equals(SmallBigIntegers.ONE)) {
			// For a cofactor h other than one, the scalar becomes h⁻¹·d mod n and the point is
			// multiplied by h. The final product h⁻¹·d·(h·Q) is then d·Q for points in the
			// prime-order subgroup.
			order = parameters.cofactor.modInverse(parameters.order).multiply(order).mod(parameters.order);
			Q = ArrayUtil.multiplyPoint(Q, cofactorOrder);
		}
		Q = Q.multiply(order).normalize();
		if (Q.isInfinity()) {
			throw new IllegalStateException("Infinity is not a valid agreement value for ECDH");
		}
		if (!expected.equals(Q.getAffineXCoord().toBigInteger())) {
			throw new zzZAJ$zzZ("KAT ECDH agreement not verified");
		}
	}

	public EcdhAgreementKat(EcUtil.CurveCofactorHolder cofactorHolder) {
	}
}
