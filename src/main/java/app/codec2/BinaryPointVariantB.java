/*
 * Implements addition, doubling and lambda extraction in the same way as the other projective
 * point class, but folds the curve coefficient a into the formulas and uses generic FieldElement2
 * operations instead of limb arrays. add applies a mixed formula when b has Z equal to one and a
 * nonzero X, and otherwise delegates to addProjective. Results whose X comes out zero are returned
 * as the point (0, inverse of curve b) without Z.
 */
package app.codec2;

import app.helpers.Calculations;
import app.layout.WordCalculations;

public final class BinaryPointVariantB extends ECPoint.AbstractECPoint
{
    public BinaryPointVariantB(EcCurve curve, FieldElement2 x, FieldElement2 y)
    {
        super(curve, x, y);
    }

    public BinaryPointVariantB(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    public final ECPoint add(ECPoint b)
    {
        if (this.isInfinity())
            return b;
        if (b.isInfinity())
            return this.twice();

        EcCurve c = this.curve;

        FieldElement2 X1 = this.x;
        if (X1.isZero())
        {
            return b;
        }

        FieldElement2 X2 = b.x, Z2 = b.getZCoord(0);
        if (X2.isZero() || !Z2.isOne())
        {
            return twice().addProjective(b);
        }

        FieldElement2 Y1 = this.y, Z1 = this.zs[0];
        FieldElement2 Y2 = b.y;

        FieldElement2 X1Sq = X1.square();
        FieldElement2 Y1Sq = Y1.square();
        FieldElement2 Z1Sq = Z1.square();
        FieldElement2 Y1Z1 = Y1.multiply(Z1);

        // T = a*Z1^2 + Y1^2 + Y1*Z1; here the coefficient a enters both T and W.
        FieldElement2 T = c.a.multiply(Z1Sq).add(Y1Sq).add(Y1Z1);
        FieldElement2 Y2Zsquared = Y2.twice();
        FieldElement2 W = c.a.add(Y2Zsquared).multiply(Z1Sq).add(Y1Sq).reduceTriple(T, X1Sq, Z1Sq);

        // V is the square of X2*Z1^2 + T. A zero V yields b doubled when W is also zero, and
        // infinity otherwise.
        FieldElement2 X2Z1 = X2.multiply(Z1Sq);
        FieldElement2 V = X2Z1.add(T).square();

        if (V.isZero())
        {
            if (W.isZero())
            {
                return b.twice();
            }

            return c.getInfinity();
        }

        if (W.isZero())
        {
            return new BinaryPointVariantB(c, W, c.b.invert());
        }

        // X3 = W^2 * X2*Z1^2 and Z3 = W*V*Z1^2; Y3 is reduced from (W + V)^2 together with T, 2*Y2
        // and Z3.
        FieldElement2 X3 = W.square().multiply(X2Z1);
        FieldElement2 Z3 = W.multiply(V).multiply(Z1Sq);
        FieldElement2 Y3 = W.add(V).square().reduceTriple(T, Y2Zsquared, Z3);

        return new BinaryPointVariantB(c, X3, Y3, new FieldElement2[]{Z3});
    }

    @Override
    public final ECPoint addProjective(ECPoint b)
    {
        if (this.isInfinity())
            return b;
        if (b.isInfinity())
            return this;

        EcCurve c = this.curve;

        FieldElement2 X1 = this.x;
        FieldElement2 X2 = b.x;
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                return c.getInfinity();
            }
            // Swapping the operands when only X1 is zero lets the rest of the method assume X1 is
            // nonzero.
            return b.addProjective(this);
        }

        FieldElement2 Y1 = this.y, Z1 = this.zs[0];
        FieldElement2 Y2 = b.y, Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        FieldElement2 U2, S2;
        if (!Z1IsOne)
        {
            U2 = X2.multiply(Z1);
            S2 = Y2.multiply(Z1);
        }
        else
        {
            U2 = X2;
            S2 = Y2;
        }

        boolean Z2IsOne = Z2.isOne();
        FieldElement2 S1;
        if (!Z2IsOne)
        {
            // From here on X1 means X1*Z2, while Y1 keeps its stored value for the later Y1 + Z1
            // term.
            X1 = X1.multiply(Z2);
            S1 = Y1.multiply(Z2);
        }
        else
        {
            S1 = Y1;
        }

        FieldElement2 A = S1.add(S2);
        FieldElement2 B = X1.add(U2);

        // B = U1 + U2 and A = S1 + S2 in scaled form; equal scaled X gives doubling when A is
        // zero, and infinity otherwise.
        if (B.isZero())
        {
            if (A.isZero())
            {
                return this.twice();
            }
            return c.getInfinity();
        }

        FieldElement2 X3, Y3, Z3;
        if (X2.isZero())
        {
            ECPoint p = this.negate();
            FieldElement2 X1n = p.x;
            FieldElement2 Y1n = p.getLambda();
            FieldElement2 L = Y1n.add(Y2).divide(X1n);
            // This affine branch takes x from WordCalculations.chainOperations on L, L and X1n,
            // then adds a; Z3 is one.
            X3 = WordCalculations.chainOperations(L, L, X1n).add(c.a);
            if (X3.isZero())
            {
                return new BinaryPointVariantB(c, X3, c.b.invert());
            }

            Y3 = L.multiply(X1n.add(X3)).add(X3).add(Y1n).divide(X3).add(X3);
            Z3 = c.fromBigInteger(SmallBigIntegers.ONE);
        }
        else
        {
            // B is squared in place; AU1 and AU2 feed X3, and AU2 also feeds Y3.
            B = B.square();
            FieldElement2 AU1 = A.multiply(X1);
            FieldElement2 AU2 = A.multiply(U2);
            X3 = AU1.multiply(AU2);
            if (X3.isZero())
            {
                return new BinaryPointVariantB(c, X3, c.b.invert());
            }

            // ABZ2 is A times the squared B, times Z2 when Z2 is not one. It is used in the Y3
            // reduction first and then becomes Z3 after the Z1 factor is applied.
            FieldElement2 ABZ2 = A.multiply(B);
            if (!Z2IsOne)
            {
                ABZ2 = ABZ2.multiply(Z2);
            }

            Y3 = AU2.add(B).reducePair(ABZ2, Y1.add(Z1));
            Z3 = !Z1IsOne ? ABZ2.multiply(Z1) : ABZ2;
        }

        return new BinaryPointVariantB(c, X3, Y3, new FieldElement2[] { Z3 });
    }

    @Override
    public final ECPoint twice()
    {
        if (this.isInfinity())
            return this;

        EcCurve c = this.curve;

        FieldElement2 X1 = this.x;
        if (X1.isZero())
        {
            // A point with X == 0 is its own additive inverse
            return c.getInfinity();
        }

        FieldElement2 Y1 = this.y, Z1 = this.zs[0];

        boolean Z1IsOne = Z1.isOne();
        // T = Y1*Z1 and Z1Sq = Z1^2 collapse to Y1 and Z1 when Z1 is one; the a*Z1^2 operand
        // likewise becomes plain a.
        FieldElement2 T = Z1IsOne ? Y1 : Y1.multiply(Z1);
        FieldElement2 Z1Sq = Z1IsOne ? Z1 : Z1.square();

        FieldElement2 coeffA = c.a;
        FieldElement2 Y1Sq = WordCalculations.chainOperations(Y1, T, Z1IsOne ? coeffA : coeffA.multiply(Z1Sq));

        if (Y1Sq.isZero())
        {
            return new BinaryPointVariantB(c, Y1Sq, c.b.invert());
        }

        // X3 is the square of the intermediate and Z3 is its product with Z1^2; Y3 adds X3 and Z3
        // to the reducePair term built from X1*Z1.
        FieldElement2 T8 = Y1Sq.square();
        FieldElement2 Z3 = Z1IsOne ? Y1Sq : Y1Sq.multiply(Z1Sq);

        FieldElement2 T7 = (Z1IsOne ? X1 : X1.multiply(Z1)).reducePair(Y1Sq, T);

        FieldElement2 T9 = T7.add(T8).add(Z3);

        return new BinaryPointVariantB(c, T8, T9, new FieldElement2[]{Z3});
    }

    @Override
    public final ECPoint normalize()
    {
        if (this.isInfinity())
            return this;

        FieldElement2 X1 = this.x;
        if (X1.isZero())
            return this;

        FieldElement2 Y1 = this.y;
        FieldElement2 Z1 = this.zs[0];
        // Returns X and Z unchanged and replaces Y with Y1 + Z1.
        return new BinaryPointVariantB(curve, X1, Y1.add(Z1), new FieldElement2[]{Z1});
    }

    @Override
    public final FieldElement2 getLambda()
    {
        FieldElement2 X = this.x;
        FieldElement2 Y = this.y;
        if (this.isInfinity() || X.isZero())
            return Y;

        // Lambda is (Y + X)*X, divided by Z only when Z is not one.
        FieldElement2 L = Y.add(X).multiply(X);
        FieldElement2 Z = this.zs[0];
        if (!Z.isOne())
        {
            L =  L.divide(Z);
            return L;
        }

        return L;
    }
}
