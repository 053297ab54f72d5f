package app.codec2;

import java.math.BigInteger;

/** Combinations of point multiplications. */
public final class PointAlgorithms {
    private PointAlgorithms() {
    }

    /** a * P + b * Q; both points must be on the same curve. */
    public static ECPoint sumOfTwoMultiplies(ECPoint p, BigInteger a, ECPoint q, BigInteger b) {
        if (p.curve != q.curve && !p.curve.equalsCurve(q.curve)) {
            throw new IllegalArgumentException("P and Q must be on same curve");
        }
        return p.multiply(a).add(q.multiply(b)).normalize();
    }
}
