/*
 * Implements point addition, doubling and negation on a curve over a binary field, where each
 * point keeps x, a y field and one z coordinate. The formulas include the curve's a coefficient,
 * and results whose x is zero are built with sqrt(b) as y through the two-coordinate constructor.
 * add and addMixed scale each operand by the other's z instead of dividing, and fall back on twice
 * and add for their special cases. getLambda turns the y field into a y value as (y + x)·x,
 * divided by z unless z is one.
 */
package app.codec2;

import app.helpers.Calculations;
import app.layout.WordCalculations;

public final class GF2mLambdaPointAlt extends ECPoint.AbstractECPoint {
    public GF2mLambdaPointAlt(EcCurve curve, FieldElement2 x, FieldElement2 y) {
        super(curve, x, y);
    }

    public GF2mLambdaPointAlt(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public final ECPoint addMixed(ECPoint other) {
        ECPoint a;
        if (isInfinity()) {
            a = other;
        } else if (other.isInfinity()) {
            a = twice();
        } else {
            EcCurve curve = this.curve;
            FieldElement2 X1 = this.x;
            FieldElement2 otherX = other.x;
            // twice() sends a zero-x point to infinity, so it contributes nothing and other is
            // returned.
            if (X1.isZero()) {
                a = other;
            } else {
                FieldElement2 otherZ = other.getZCoord(0);
                // Only an affine other (z equal to one) with nonzero x takes the one-step formula;
                // other cases fall back to twice().add(other).
                if (!otherX.isZero() && otherZ.isOne()) {
                    FieldElement2 Y1 = this.y;
                    FieldElement2 Z1 = this.zs[0];
                    FieldElement2 otherY = other.y;
                    FieldElement2 T1 = X1.square();
                    FieldElement2 T2 = Y1.square();
                    FieldElement2 T3 = Z1.square();
                    // L3 is a·Z1² + y² + y·Z1, which is the doubling term of this point including
                    // the a coefficient.
                    FieldElement2 L3 = curve.a.multiply(T3).add(T2).add(Y1.multiply(Z1));
                    FieldElement2 L2 = curve.a.add(otherY.addOne()).multiply(T3).add(T2).combineThree(L3, T1, T3);
                    FieldElement2 X3 = otherX.multiply(T3).add(L3).square();
                    // A zero X3 means the doubled point and other share x: with L2 also zero they
                    // are equal and other is doubled, otherwise the result is infinity.
                    if (X3.isZero()) {
                        if (L2.isZero()) {
                            return other.twice();
                        }
                        return curve.getInfinity();
                    } else if (L2.isZero()) {
                        // A zero L2 gives the point with zero x and y equal to sqrt(b).
                        return new GF2mLambdaPointAlt(curve, L2, curve.b.sqrt());
                    } else {
                        Z1 = L2.square().multiply(otherX.multiply(T3));
                        FieldElement2 L = L2.multiply(X3).multiply(T3);
                        return new GF2mLambdaPointAlt(curve, Z1, L2.add(X3).square().combineThree(L3, otherY.addOne(), L), new FieldElement2[]{L});
                    }
                }
                a = twice().add(other);
            }
        }
        return a;
    }

    @Override
    public final ECPoint add(ECPoint b) {
        ECPoint a;
        if (isInfinity()) {
            a = b;
        } else if (b.isInfinity()) {
            a = this;
        } else {
            EcCurve curve = this.curve;
            FieldElement2 X1 = this.x;
            FieldElement2 X2 = b.x;
            // With zero x here only, the operands are swapped so that the X2 branch handles it;
            // two zero-x points give infinity.
            if (X1.isZero()) {
                if (X2.isZero()) {
                    return curve.getInfinity();
                }
                return b.add(this);
            }
            FieldElement2 Y1 = this.y;
            FieldElement2 Z1 = this.zs[0];
            FieldElement2 Y2 = b.y;
            FieldElement2 Z2 = b.getZCoord(0);
            boolean Z1IsOne = Z1.isOne();
            FieldElement2 U2;
            FieldElement2 S2;
            // Cross-multiplying by the other operand's z puts both points over a common
            // denominator; z values of one skip the multiply.
            if (!Z1IsOne) {
                U2 = X2.multiply(Z1);
                S2 = Y2.multiply(Z1);
            } else {
                U2 = X2;
                S2 = Y2;
            }
            boolean Z2IsOne = Z2.isOne();
            FieldElement2 S1;
            if (!Z2IsOne) {
                X1 = X1.multiply(Z2);
                S1 = Y1.multiply(Z2);
            } else {
                S1 = Y1;
            }
            FieldElement2 A = S1.add(S2);
            FieldElement2 B = X1.add(U2);
            // Equal scaled x with equal scaled y field means the same point, which is doubled;
            // equal x alone means negatives, which sum to infinity.
            if (B.isZero()) {
                if (A.isZero()) {
                    return twice();
                }
                return curve.getInfinity();
            } else if (X2.isZero()) {
                // The other point has x == 0: add using the affine form of this point
                ECPoint d = getDoubledPoint();
                FieldElement2 x = d.x;
                FieldElement2 e = d.getLambda();
                FieldElement2 f = e.add(Y2).divide(x);
                // x2 gets curve.a added on top of the chained value; f is (e + Y2)/x, and a zero
                // x2 gives the sqrt(b) point.
                FieldElement2 x2 = WordCalculations.chainOperations(f, f, x).add(curve.a);
                if (x2.isZero()) {
                    return new GF2mLambdaPointAlt(curve, x2, curve.b.sqrt());
                }
                f = f.multiply(x.add(x2)).add(x2).add(e).divide(x2).add(x2);
                return new GF2mLambdaPointAlt(curve, x2, f, new FieldElement2[]{curve.fromBigInteger(SmallBigIntegers.ONE)});
            } else {
                B = B.square();
                FieldElement2 AU1 = A.multiply(X1);
                FieldElement2 AU2 = A.multiply(U2);
                FieldElement2 X32 = AU1.multiply(AU2);
                // X3 is A²·X1·U2 with the scaled X1; zero gives the zero-x point with y sqrt(b).
                if (X32.isZero()) {
                    return new GF2mLambdaPointAlt(curve, X32, curve.b.sqrt());
                }
                FieldElement2 ABZ2 = A.multiply(B);
                if (!Z2IsOne) {
                    ABZ2 = ABZ2.multiply(Z2);
                }
                FieldElement2 L3 = AU2.add(B).combineTwo(ABZ2, Y1.add(Z1));
                // Z1 enters Z3 only when it is not one.
                FieldElement2 Z3 = !Z1IsOne ? ABZ2.multiply(Z1) : ABZ2;
                return new GF2mLambdaPointAlt(curve, X32, L3, new FieldElement2[]{Z3});
            }
        }
        return a;
    }

    @Override
    public final ECPoint twice() {
        ECPoint a;
        if (isInfinity()) {
            a = this;
        } else {
            EcCurve curve = this.curve;
            FieldElement2 X1 = this.x;
            if (X1.isZero()) {
                return curve.getInfinity();
            }
            FieldElement2 Y1 = this.y;
            FieldElement2 Z1 = this.zs[0];
            boolean Z1IsOne = Z1.isOne();
            // T is y·Z1, T2 is Z1² and L starts as a·Z1²; when Z1 is one each collapses to y, one
            // and a.
            FieldElement2 T = Z1IsOne ? Y1 : Y1.multiply(Z1);
            FieldElement2 T2 = Z1IsOne ? Z1 : Z1.square();
            FieldElement2 L = Z1IsOne ? curve.a : curve.a.multiply(T2);
            L = WordCalculations.chainOperations(Y1, T, L);
            // A zero L gives the point with zero x and y equal to sqrt(b).
            if (L.isZero()) {
                return new GF2mLambdaPointAlt(curve, L, curve.b.sqrt());
            }
            FieldElement2 X3 = L.square();
            FieldElement2 Z32 = Z1IsOne ? L : L.multiply(T2);
            // x is scaled by Z1 only when Z1 is not one, before it is combined with L and T.
            if (!Z1IsOne) {
                X1 = X1.multiply(Z1);
            }
            Z1 = X1.combineTwo(L, T).add(X3).add(Z32);
            return new GF2mLambdaPointAlt(curve, X3, Z1, new FieldElement2[]{Z32});
        }
        return a;
    }

    @Override
    public final ECPoint negate() {
        ECPoint a;
        if (isInfinity()) {
            a = this;
        } else {
            FieldElement2 X = this.x;
            if (X.isZero()) {
                return this;
            }
            FieldElement2 Z = this.zs[0];
            // Adding z to the y field gives the negated point; a zero-x point is its own negative
            // and is returned as is.
            return new GF2mLambdaPointAlt(this.curve, X, this.y.add(Z), new FieldElement2[]{Z});
        }
        return a;
    }

    @Override
    public final FieldElement2 getLambda() {
        FieldElement2 x = this.x;
        FieldElement2 y = this.y;
        // At infinity or with zero x the y field is returned unconverted.
        if (!isInfinity()) {
            if (!x.isZero()) {
                y = y.add(x).multiply(x);
                x = this.zs[0];
                return !x.isOne() ? y.divide(x) : y;
            }
        }
        return y;
    }
}
