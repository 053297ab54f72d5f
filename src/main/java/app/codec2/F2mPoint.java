/*
 * Implements point arithmetic for curves whose coordinates are FieldElement2 values, stored as x,
 * y and one extra coordinate in zs[0]. addPoint, subtractPoint and twice each return a new
 * F2mPoint or the curve's infinity point, and for special inputs they hand off to one another. A
 * zero x marks a special point: negate returns it unchanged and twice maps it to infinity. The
 * results built from zero values carry x = 0 and y = curve.b. getZCoord derives a further value
 * from x, y and zs[0] rather than returning the stored coordinate.
 */
package app.codec2;

import app.helpers.Calculations;
import app.layout.WordCalculations;

public final class F2mPoint extends ECPoint.AbstractECPoint {

    public F2mPoint(EcCurve curve, FieldElement2 x, FieldElement2 y) {
        super(curve, x, y);
    }

    public F2mPoint(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public final ECPoint addPoint(ECPoint other) {
        if (this.isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this.twice();
        }
        EcCurve curve = this.curve;
        FieldElement2 X1 = this.x;
        if (X1.isZero()) {
            return other;
        }
        FieldElement2 X2 = other.x;
        FieldElement2 Z2 = other.getZCoord(0);
        // The formulas below assume other's extra coordinate is one, so a point with zs[0] other
        // than one, or with a zero x, is handled through twice and subtractPoint instead.
        if (X2.isZero() || !Z2.isOne()) {
            return this.twice().subtractPoint(other);
        }
        FieldElement2 Y1 = this.y;
        FieldElement2 Z1 = this.zs[0];
        FieldElement2 Y2 = other.y;

        FieldElement2 X1Sq = X1.square();
        FieldElement2 Y1Sq = Y1.square();
        FieldElement2 Z1Sq = Z1.square();
        FieldElement2 Y1Z1 = Y1.multiply(Z1);

        FieldElement2 T = Z1Sq.add(Y1Sq).add(Y1Z1);
        FieldElement2 L = Y2.multiply(Z1Sq).add(Y1Sq).combine(T, X1Sq, Z1Sq);

        FieldElement2 F = X2.multiply(Z1Sq);
        FieldElement2 G = F.add(T).square();

        // G zero means the two inputs share a scaled x; if L is also zero the result is other
        // doubled, otherwise the sum is infinity.
        if (G.isZero()) {
            if (L.isZero()) {
                return other.twice();
            }
            return curve.getInfinity();
        }
        // A zero L gives the special point with x = 0 and y = curve.b, the same form that twice
        // and subtractPoint return.
        if (L.isZero()) {
            return new F2mPoint(curve, L, curve.b);
        }

        FieldElement2 X3 = L.square().multiply(F);
        FieldElement2 Z3 = L.multiply(G).multiply(Z1Sq);
        FieldElement2 Y3 = L.add(G).square().combine(T, Y2.normalize(), Z3);

        return new F2mPoint(curve, X3, Y3, new FieldElement2[]{Z3});
    }

    @Override
    public final ECPoint subtractPoint(ECPoint other) {
        if (this.isInfinity()) {
            return other;
        }

        if (other.isInfinity()) {
            return this;
        }

        EcCurve curve = this.curve;
        FieldElement2 X1 = this.x;
        FieldElement2 X2 = other.x;

        // Both x values zero gives infinity; a zero x on this side alone swaps the operands so the
        // branch below always has a nonzero X1.
        if (X1.isZero()) {
            if (X2.isZero()) {
                return curve.getInfinity();
            }
            return other.subtractPoint(this);
        }

        FieldElement2 L1 = this.y, Z1 = this.zs[0];
        FieldElement2 L2 = other.y, Z2 = other.getZCoord(0);

        // Each side is scaled by the other's extra coordinate so both share one denominator, and
        // the multiplications are skipped when that coordinate is one.
        boolean Z1IsOne = Z1.isOne();
        FieldElement2 U2 = X2, S2 = L2;
        if (!Z1IsOne) {
            U2 = U2.multiply(Z1);
            S2 = S2.multiply(Z1);
        }

        boolean Z2IsOne = Z2.isOne();
        FieldElement2 U1 = X1, S1 = L1;
        if (!Z2IsOne) {
            U1 = U1.multiply(Z2);
            S1 = S1.multiply(Z2);
        }

        FieldElement2 A = S1.add(S2);
        FieldElement2 B = U1.add(U2);

        // B zero means the scaled x values match; A also zero gives this doubled, otherwise the
        // result is infinity.
        if (B.isZero()) {
            if (A.isZero()) {
                return this.twice();
            }

            return curve.getInfinity();
        }

        FieldElement2 X3, Y3, Z3;
        // With a zero X2 the code switches to affine formulas on the normalized receiver, using
        // divisions, and returns Z3 set to one.
        if (X2.isZero()) {
            ECPoint p = this.normalize();
            FieldElement2 X = p.x;
            // Y is taken from getZCoord(), the value derived from x and y, not from zs[0].
            FieldElement2 Y = p.getZCoord();

            FieldElement2 L = Y.add(L2).divide(X);

            X3 = L.square().add(L).add(X).normalize();
            if (X3.isZero()) {
                return new F2mPoint(curve, X3, curve.b);
            }

            Y3 = L.multiply(X.add(X3)).add(X3).add(Y).divide(X3).add(X3);
            Z3 = curve.fromBigInteger(EcConstants.ONE);
        } else {
            // B is squared here because the Y3 and Z3 formulas below use only its square.
            B = B.square();

            FieldElement2 AU1 = A.multiply(U1);
            FieldElement2 AU2 = A.multiply(U2);

            X3 = AU1.multiply(AU2);

            if (X3.isZero()) {
                return new F2mPoint(curve, X3, curve.b);
            }

            FieldElement2 ABZ2 = A.multiply(B);
            if (!Z2IsOne) {
                ABZ2 = ABZ2.multiply(Z2);
            }

            Y3 = AU2.add(B).combineTwo(ABZ2, L1.add(Z1));

            Z3 = ABZ2;
            if (!Z1IsOne) {
                Z3 = Z3.multiply(Z1);
            }
        }

        return new F2mPoint(curve, X3, Y3, new FieldElement2[]{Z3});

    }

    @Override
    public final ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        }
        EcCurve curve = this.curve;
        FieldElement2 X1 = this.x;
        if (X1.isZero()) {
            return curve.getInfinity();
        }
        FieldElement2 L1 = this.y;
        FieldElement2 Z1 = this.zs[0];

        boolean Z1IsOne = Z1.isOne();
        // When Z1 is one, L1Z1 is just L1 and Z1Sq is just Z1, so two field multiplications are
        // avoided.
        FieldElement2 L1Z1 = Z1IsOne ? L1 : L1.multiply(Z1);
        FieldElement2 Z1Sq = Z1IsOne ? Z1 : Z1.square();
        FieldElement2 T = WordCalculations.chainOperations(
                L1,
                L1Z1,
                Z1Sq);
        // A zero T yields the special point (0, curve.b) instead of entering the general formula.
        if (T.isZero()) {
            return new F2mPoint(curve, T, curve.b);
        }
        FieldElement2 V = T.square();
        // Vz1 becomes the new extra coordinate; with Z1 one it equals T.
        FieldElement2 Vz1 = Z1IsOne ? T : T.multiply(Z1Sq);
        FieldElement2 L1X1Sq = L1.add(X1).square();
        FieldElement2 W = L1X1Sq.add(T).add(Z1Sq).multiply(L1X1Sq).add(V);
        return new F2mPoint(curve, V, W, new FieldElement2[]{Vz1});
    }

    @Override
    public final ECPoint negate() {
        if (this.isInfinity()) {
            return this;
        }
        FieldElement2 X = this.x;
        if (X.isZero()) {
            return this;
        }

        FieldElement2 L = this.y, Z = this.zs[0];
        // Negation keeps x and the extra coordinate and adds Z to y.
        return new F2mPoint(curve, X, L.add(Z), new FieldElement2[]{Z});
    }

    @Override
    public final FieldElement2 getZCoord() {
        FieldElement2 x = this.x;
        FieldElement2 y = this.y;

        // For infinity or a zero x, y is returned unchanged with no derivation.
        if (this.isInfinity() || x.isZero()) return y;

        FieldElement2 Z = zs[0];
        // Y = (y + x)·x, then divided by Z unless Z is one.
        FieldElement2 Y = y.add(x).multiply(x);

        if (!Z.isOne()) {
            Y = Y.divide(Z);
        }

        return Y;
    }
}
