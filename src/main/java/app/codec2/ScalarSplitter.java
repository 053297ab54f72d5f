/*
 * Splits a scalar k into two parts using the fixed vectors in params, and builds a
 * ScalarMultiplier from the curve element made from params.lambda.
 */
package app.codec2;

import java.math.BigInteger;

public final class ScalarSplitter implements RangeProvider {
    public final SplitParams params;
    public final ScalarMultiplier curve;

    public ScalarSplitter(EcCurve curve, SplitParams params) {
        this.params = params;
        this.curve = new ScalarMultiplier(curve.fromBigInteger(params.lambda));
    }

    @Override
    public final ScalarMultiplier getRange() {
        return this.curve;
    }

    /**
     * Returns k·|g| divided by 2^bits, rounded half up by testing bit bits-1, with g's sign; e.g.
     * k 5, g 3, bits 2: 15 shifts to 3, bit 1 is set, so the result is 4.
     */
    public static BigInteger roundedMultiply(BigInteger k, BigInteger ingroup, int bits) {
        BigInteger sign = ingroup;
        ingroup = ingroup.abs();
        k = k.multiply(ingroup);
        boolean bit = k.testBit(bits -1);
        k = k.shiftRight(bits);
        if (bit) {
            k = k.add(SmallBigIntegers.ONE);
        }
        if (sign.signum() < 0) {
            k = k.negate();
        }
        return k;
    }

    @Override
    public final BigInteger[] split(BigInteger k) {
        int bits = params.bits;
        BigInteger c1 = roundedMultiply(k, params.g1, bits);
        BigInteger c2 = roundedMultiply(k, params.g2, bits);
        SplitParams point = this.params;
        // The first part is k minus (c1·a1 + c2·a2), and the second is the negated sum c1·b1 +
        // c2·b2.
        BigInteger[] ans = new BigInteger[]{
                k.subtract(c1.multiply(point.a1).add(c2.multiply(point.a2))),
                c1.multiply(point.b1).add(c2.multiply(point.b2)).negate() };
        return ans;
    }
}
