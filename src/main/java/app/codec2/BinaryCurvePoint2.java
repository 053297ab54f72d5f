/*
 * Implements addition, doubling, negation and y recovery for a binary-curve point stored as x, a
 * second value L in the y slot, and one projective factor in zs[0]. Each operation checks infinity
 * and the point with x equal to zero first, then builds its result from these three values without
 * division wherever a Z factor can carry the denominator. addProjective accepts operands in any Z
 * form, while addAffine needs b to have Z of one. getYCoordinate turns the stored L back into y.
 * No method assigns a field; results are new points or an operand returned as it is.
 */
package app.codec2;

import app.helpers.Calculations;
import app.layout.WordCalculations;

public final class BinaryCurvePoint2 extends ECPoint.AbstractECPoint {
    public BinaryCurvePoint2(EcCurve curve, FieldElement2 x, FieldElement2 y) {
        super(curve, x, y);
    }

    public BinaryCurvePoint2(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * Combines this point with b using formulas built on Z1 squared, which need b's Z to be one
     * and its x non-zero; any other b goes through twice() and addProjective instead.
     */
    @Override
    public final ECPoint addAffine(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return twice();
        }
        EcCurve curve = this.curve;
        FieldElement2 X1 = this.x;
        if (X1.isZero()) {
            return b;
        }
        FieldElement2 X2 = b.x;
        FieldElement2 Y2 = b.getZ(0);
        if (X2.isZero() || !Y2.isOne()) {
            return twice().addProjective(b);
        }
        FieldElement2 L1 = this.y;
        FieldElement2 Z1 = zs[0];
        FieldElement2 L2 = b.y;
        FieldElement2 S1 = X1.square();
        FieldElement2 S2 = L1.square();
        FieldElement2 R1 = Z1.square();
        FieldElement2 R2 = L1.multiply(Z1);
        // T is a·Z1² + L1² + L1·Z1; together with G it picks out the degenerate cases before the
        // result is built.
        FieldElement2 T = curve.a.multiply(R1).add(S2).add(R2);
        FieldElement2 L2plus1 = L2.addOne();
        // G starts from (a + L2 + 1)·Z1² + L1² and is then combined with T, X1² and Z1² by
        // multiplyPlusProduct.
        FieldElement2 G = curve.a.add(L2plus1).multiply(R1).add(S2).multiplyPlusProduct(T, S1, R1);
        // B is b's x scaled by Z1², which puts both operands over the same denominator; X3 is the
        // square of B + T.
        FieldElement2 B = X2.multiply(R1);
        FieldElement2 X3 = B.add(T).square();
        // A zero X3 with zero G gives b doubled, and a zero X3 with non-zero G gives the point at
        // infinity.
        if (X3.isZero()) {
            if (G.isZero()) {
                return b.twice();
            }
            return curve.getInfinity();
        }
        // A zero G gives the point with x equal to zero, whose y slot holds sqrt(b), the form
        // getYCoordinate expects.
        if (G.isZero()) {
            return new BinaryCurvePoint2(curve, G, curve.b.sqrt());
        }
        // The new Z is G·X3·Z1², and the new L reuses L2 + 1 from G so that it shares that Z.
        FieldElement2 X3new = G.square().multiply(B);
        FieldElement2 ZZ3 = G.multiply(X3).multiply(R1);
        FieldElement2 L3 = G.add(X3).square().multiplyPlusProduct(T, L2plus1, ZZ3);
        return new BinaryCurvePoint2(curve, X3new, L3, new FieldElement2[]{ZZ3});
    }

    /**
     * Adds two points in any Z form by multiplying each operand's x and L by the other operand's
     * Z, so only the branch where b has x zero divides.
     */
    @Override
    public final ECPoint addProjective(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        EcCurve curve = this.curve;
        FieldElement2 X1 = this.x;
        FieldElement2 X2 = b.x;
        // A point with x zero is moved to the argument side, where the branch on X2 below handles
        // it; two such points sum to infinity.
        if (X1.isZero()) {
            if (X2.isZero()) {
                return curve.getInfinity();
            }
            return b.addProjective(this);
        }
        FieldElement2 L1 = this.y;
        FieldElement2 Z1 = zs[0];
        FieldElement2 L2 = b.y;
        FieldElement2 Z2 = b.getZ(0);
        boolean Z1IsOne = Z1.isOne();
        FieldElement2 U2 = X2, S2 = L2;
        // Scaling is skipped when Z is one, which saves a multiply for each coordinate.
        if (!Z1IsOne) {
            U2 = U2.multiply(Z1);
            S2 = S2.multiply(Z1);
        }
        FieldElement2 U1 = X1, S1 = L1;
        boolean Z2IsOne = Z2.isOne();
        if (!Z2IsOne) {
            U1 = U1.multiply(Z2);
            S1 = S1.multiply(Z2);
        }
        FieldElement2 A = S1.add(S2);
        FieldElement2 B = U1.add(U2);
        // A zero B with zero A is treated as adding a point to itself and sent to twice(); a zero
        // B with non-zero A is treated as adding opposite points.
        if (B.isZero()) {
            if (A.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }
        FieldElement2 X3;
        FieldElement2 L3;
        FieldElement2 Z3;
        // When b has x zero, this point is normalized and the sum is built from its affine x and
        // y, so the result has Z of one.
        if (X2.isZero()) {
            ECPoint p = normalize();
            FieldElement2 X = p.x;
            FieldElement2 Y = p.getYCoordinate();
            FieldElement2 t1 = Y.add(L2).divide(X);
            FieldElement2 t2 = WordCalculations.chainOperations(t1, t1, X).add(curve.a);
            if (t2.isZero()) {
                return new BinaryCurvePoint2(curve, t2, curve.b.sqrt());
            }
            FieldElement2 t3 = t1.multiply(X.add(t2)).add(t2).add(Y).divide(t2).add(t2);
            FieldElement2 t4 = curve.fromBigInteger(SmallBigIntegers.ONE);
            X3 = t2;
            L3 = t3;
            Z3 = t4;
        } else {
            FieldElement2 B2 = B.square();
            FieldElement2 C = A.multiply(U1);
            FieldElement2 D = A.multiply(U2);
            FieldElement2 X3b = C.multiply(D);
            // A zero product C·D gives the point with x equal to zero.
            if (X3b.isZero()) {
                return new BinaryCurvePoint2(curve, X3b, curve.b.sqrt());
            }
            FieldElement2 Z3b = A.multiply(B2);
            if (!Z2IsOne) {
                Z3b = Z3b.multiply(Z2);
            }
            // L3b is formed with Z3b before Z1 is multiplied in; Z3c, which includes Z1, becomes
            // the result's Z.
            FieldElement2 L3b = D.add(B2).squarePlusProduct(Z3b, L1.add(Z1));
            FieldElement2 Z3c = Z3b;
            if (!Z1IsOne) {
                Z3c = Z3c.multiply(Z1);
            }
            X3 = X3b;
            L3 = L3b;
            Z3 = Z3c;
        }
        return new BinaryCurvePoint2(curve, X3, L3, new FieldElement2[]{Z3});
    }

    /**
     * Doubles this point: infinity returns itself and x zero gives infinity; otherwise L3 from
     * chainOperations supplies the new x as L3² and the new Z as L3·Z1².
     */
    @Override
    public final ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        EcCurve curve = this.curve;
        FieldElement2 X1 = this.x;
        if (X1.isZero()) {
            return curve.getInfinity();
        }
        FieldElement2 L1 = this.y;
        FieldElement2 Z1 = zs[0];
        boolean Z1IsOne = Z1.isOne();
        FieldElement2 s, Z1Squared;
        // With Z1 equal to one, s and Z1² are simply L1 and Z1, which saves two multiplies.
        if (Z1IsOne) {
            s = L1;
            Z1Squared = Z1;
        } else {
            s = L1.multiply(Z1);
            Z1Squared = Z1.square();
        }
        FieldElement2 h = !Z1IsOne ? curve.a.multiply(Z1Squared) : curve.a;
        FieldElement2 L3 = WordCalculations.chainOperations(L1, s, h);
        // A zero L3 means the result is the point with x zero, stored with sqrt(b).
        if (L3.isZero()) {
            return new BinaryCurvePoint2(curve, L3, curve.b.sqrt());
        }
        FieldElement2 X2 = L3.square();
        FieldElement2 t2 = !Z1IsOne ? L3.multiply(Z1Squared) : L3;
        FieldElement2 X1Z1 = !Z1IsOne ? X1.multiply(Z1) : X1;
        FieldElement2 L2 = X1Z1.squarePlusProduct(L3, s).add(X2).add(t2);
        return new BinaryCurvePoint2(curve, X2, L2, new FieldElement2[]{t2});
    }

    /**
     * Keeps X and Z and adds Z to L; infinity and the point with x zero are returned as they are.
     */
    @Override
    public final ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        FieldElement2 X = this.x;
        if (X.isZero()) {
            return this;
        }
        FieldElement2 L = this.y;
        FieldElement2 Z = zs[0];
        return new BinaryCurvePoint2(curve, X, L.add(Z), new FieldElement2[]{Z});
    }

    /**
     * Computes y as (L + X)·X, divided by Z when Z is not one; for infinity or x zero the stored
     * value is already y, so it is returned directly.
     */
    @Override
    public final FieldElement2 getYCoordinate() {
        FieldElement2 X = this.x;
        FieldElement2 L = this.y;
        if (isInfinity() || X.isZero()) {
            return L;
        }
        FieldElement2 Y = L.add(X).multiply(X);
        FieldElement2 Z = zs[0];
        if (!Z.isOne()) {
            return Y.divide(Z);
        }
        return Y;
    }
}
