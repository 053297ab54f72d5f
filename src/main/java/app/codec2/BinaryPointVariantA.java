/*
 * Implements addition, doubling and lambda extraction for points stored as X, a second coordinate
 * named L in the formulas, and one Z coordinate. add applies a mixed formula when b has Z equal to
 * one and a nonzero X, and otherwise hands off to addProjective. addProjective works directly on
 * BinaryFieldElement limb arrays through BinaryFieldOps, reusing scratch buffers and precomputed
 * multiplication tables. Results whose X comes out zero are returned as the point (0, curve b)
 * without Z, and inputs whose scaled X values match fall back to doubling or infinity.
 */
package app.codec2;

public final class BinaryPointVariantA extends ECPoint.AbstractECPoint
{
    public BinaryPointVariantA(EcCurve curve, FieldElement2 x, FieldElement2 y)
    {
        super(curve, x, y);
    }

    public BinaryPointVariantA(EcCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs)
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

        // The mixed formula below needs b in affine form, with Z2 equal to one and X2 nonzero.
        FieldElement2 X2 = b.x, Z2 = b.getZCoord(0);
        if (X2.isZero() || !Z2.isOne())
        {
            return twice().addProjective(b);
        }

        FieldElement2 L1 = this.y, Z1 = this.zs[0];
        FieldElement2 L2 = b.y;

        FieldElement2 X1Sq = X1.square();
        FieldElement2 L1Sq = L1.square();
        FieldElement2 Z1Sq = Z1.square();
        // T = L1^2 + L1*Z1 is shared by A and L3 below; X1, L1 and Z1 are each squared once and
        // reused.
        FieldElement2 T = L1Sq.add(L1.multiply(Z1));
        FieldElement2 L2T = L2.twice();
        FieldElement2 A = L2T.multiply(Z1Sq).add(L1Sq).reduceTriple(T, X1Sq, Z1Sq);
        FieldElement2 X2Z1Sq = X2.multiply(Z1Sq);
        FieldElement2 B = X2Z1Sq.add(T).square();

        // When B is zero, the result is b doubled if A is also zero, and infinity otherwise.
        if (B.isZero())
        {
            if (A.isZero())
            {
                return b.twice();
            }
            return c.getInfinity();
        }
        if (A.isZero())
        {
            return new BinaryPointVariantA(c, A, c.b);
        }

        // X3 = A^2 * X2*Z1^2 and Z3 = A*B*Z1^2; L3 is then reduced from (A + B)^2 together with T,
        // 2*L2 and Z3.
        FieldElement2 X3 = A.square().multiply(X2Z1Sq);
        FieldElement2 Z3 = A.multiply(B).multiply(Z1Sq);
        FieldElement2 L3 = A.add(B).square().reduceTriple(T, L2T, Z3);

        return new BinaryPointVariantA(c, X3, L3, new FieldElement2[]{Z3});
    }

    @Override
    public final ECPoint addProjective(ECPoint bn)
    {
        if (this.isInfinity())
            return bn;
        if (bn.isInfinity())
            return this;

        EcCurve c = this.curve;

        // The casts require both points to hold BinaryFieldElement coordinates, because the
        // arithmetic below reads their limb arrays directly.
        BinaryFieldElement X1 = (BinaryFieldElement)this.x;
        BinaryFieldElement X2 = (BinaryFieldElement)bn.x;
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                return c.getInfinity();
            }
            // When only this point's X is zero the operands are swapped, so the code below can
            // assume a nonzero X1.
            return bn.addProjective(this);
        }

        BinaryFieldElement L1 = (BinaryFieldElement)this.y;
        BinaryFieldElement Z1 = (BinaryFieldElement)this.zs[0];
        BinaryFieldElement L2 = (BinaryFieldElement)bn.y;
        BinaryFieldElement Z2 = (BinaryFieldElement)bn.getZCoord(0);

        // The four 9-long scratch buffers hold several values in turn; for example tt2 holds S1,
        // then S1 + S2, and is then passed to the Z3 constructor. Moving a step can therefore
        // overwrite a value that is still needed.
        long[] tt0 = new long[9];
        long[] tt1 = new long[9];
        long[] tt2 = new long[9];
        long[] tt3 = new long[9];

        long[] Z1Table = null;
        // The Z1 table is built once and reused for X2*Z1, L2*Z1 and finally Z3*Z1; when Z1 is one
        // the products are skipped and the raw limbs are used.
        if (!Z1.isOne())
        {
            Z1Table = BinaryFieldOps.buildTable(Z1.limbs);
        }

        long[] U2;
        long[] S2;
        if (Z1Table == null)
        {
            U2 = X2.limbs;
            S2 = L2.limbs;
        }
        else
        {
            BinaryFieldOps.multiplyReduceFast(X2.limbs, Z1Table, tt1);
            BinaryFieldOps.multiplyReduceFast(L2.limbs, Z1Table, tt3);
            S2 = tt3;
            U2 = tt1;
        }

        long[] Z2Table = null;
        if (!Z2.isOne())
        {
            Z2Table = BinaryFieldOps.buildTable(Z2.limbs);
        }

        long[] U1;
        long[] S1;
        if (Z2Table == null)
        {
            U1 = X1.limbs;
            S1 = L1.limbs;
        }
        else
        {
            BinaryFieldOps.multiplyReduceFast(X1.limbs, Z2Table, tt0);
            BinaryFieldOps.multiplyReduceFast(L1.limbs, Z2Table, tt2);
            U1 = tt0;
            S1 = tt2;
        }

        // tt2 = S1 + S2, tt3 = U1 + U2
        BinaryFieldOps.xorInto(S1, S2, tt2);
        BinaryFieldOps.xorInto(U1, U2, tt3);

        // Equal scaled X values give doubling when the scaled L values are also equal, and
        // infinity otherwise.
        if (FieldOps2.isZero(tt3))
        {
            if (FieldOps2.isZero(tt2))
            {
                return twice();
            }

            return c.getInfinity();
        }

        BinaryFieldElement X3, L3, Z3;
        // When b has X zero, the sum is formed in affine form with a field division, and Z3 is set
        // to one.
        if (X2.isZero())
        {
            ECPoint p1 = this.negate();
            BinaryFieldElement X1n = (BinaryFieldElement)p1.x;
            FieldElement2 Y1 = p1.getLambda();
            FieldElement2 L = Y1.add(L2).divide(X1n);
            X3 = (BinaryFieldElement)L.square().add(L).add(X1n);

            if (X3.isZero())
            {
                return new BinaryPointVariantA(c, X3, c.b);
            }

            L3 = (BinaryFieldElement)L.multiply(X1n.add(X3)).add(X3).add(Y1).divide(X3).add(X3);
            Z3 = (BinaryFieldElement)c.fromBigInteger(SmallBigIntegers.ONE);
        }
        else
        {
            // tt3 becomes B = (U1 + U2)^2 in place. A = S1 + S2 gets its own table because it
            // multiplies U1, U2 and B.
            BinaryFieldOps.squareReduce(tt3, tt3);
            long[] ATable = BinaryFieldOps.buildTable(tt2);
            BinaryFieldOps.multiplyReduceFast(U1, ATable, tt0);
            BinaryFieldOps.multiplyReduceFast(U2, ATable, tt1);

            X3 = new BinaryFieldElement(tt0);
            // X3 = (A*U1) * (A*U2).
            BinaryFieldOps.multiplyReduce(tt0, tt1, X3.limbs);
            if (X3.isZero())
            {
                return new BinaryPointVariantA(c, X3, c.b);
            }

            Z3 = new BinaryFieldElement(tt2);
            BinaryFieldOps.multiplyReduceFast(tt3, ATable, Z3.limbs);

            if (Z2Table != null)
            {
                // Z3 = Z3 * Z2
                BinaryFieldOps.multiplyReduceFast(Z3.limbs, Z2Table, Z3.limbs);
            }

            // lt6 holds an unreduced double-width sum: (A*U2 + B)^2 is added first, then (L1 +
            // Z1)*Z3, and a single reduce at the end brings the result down to 9 limbs.
            long[] lt6 = new long[18];
            BinaryFieldOps.xorInto(tt1, tt3, tt3);
            BinaryFieldOps.squareAndAdd(tt3, lt6);

            // At this point Z3 carries A, B and Z2 but not yet Z1, which is what the L3 term
            // needs; the Z1 factor is applied only after L3 has been reduced.
            BinaryFieldOps.xorInto(L1.limbs, Z1.limbs, tt3);
            BinaryFieldOps.multiplyAndAdd(tt3, Z3.limbs, lt6);

            L3 = new BinaryFieldElement(tt3);
            BinaryFieldOps.reduce(lt6, L3.limbs);

            if (Z1Table != null)
            {
                // Z3 = Z3 * Z1
                BinaryFieldOps.multiplyReduceFast(Z3.limbs, Z1Table, Z3.limbs);
            }
        }

        return new BinaryPointVariantA(c, X3, L3, new FieldElement2[]{Z3});
    }

    @Override
    public final ECPoint twice()
    {
        if (this.isInfinity())
        {
            return this;
        }

        EcCurve c = this.curve;

        FieldElement2 X1 = this.x;
        if (X1.isZero())
        {
            // A point with X == 0 is its own additive inverse
            return c.getInfinity();
        }

        FieldElement2 L1 = this.y, Z1 = this.zs[0];

        boolean Z1IsOne = Z1.isOne();
        FieldElement2 Z1Sq = Z1IsOne ? Z1 : Z1.square();
        // T = L1^2 + L1*Z1, written as (L1 + Z1)*L1 when Z1 is not one and as L1^2 + L1 when it
        // is, which saves a multiplication.
        FieldElement2 T = Z1IsOne ? L1.square().add(L1) : L1.add(Z1).multiply(L1);
        if (T.isZero())
        {
            return new BinaryPointVariantA(c, T, c.b);
        }

        FieldElement2 X3 = T.square();
        // Z3 = T*Z1^2 and L3 = (t1 + T + Z1^2)*t1 + Z1^4 + X3 + Z3, where t1 = (L1 + X1)^2; each
        // power of Z1 collapses to Z1 itself when Z1 is one.
        FieldElement2 Z3 = Z1IsOne ? T : T.multiply(Z1Sq);
        FieldElement2 t1 = L1.add(X1).square();
        FieldElement2 Z1Pow4 = Z1IsOne ? Z1 : Z1Sq.square();
        FieldElement2 L3 = t1.add(T).add(Z1Sq).multiply(t1).add(Z1Pow4).add(X3).add(Z3);

        return new BinaryPointVariantA(c, X3, L3, new FieldElement2[]{Z3});
    }

    @Override
    public final ECPoint normalize()
    {
        if (this.isInfinity())
            return this;

        FieldElement2 X1 = this.x;
        if (X1.isZero())
            return this;

        FieldElement2 L1 = this.y;
        FieldElement2 Z1 = this.zs[0];
        // Returns X and Z unchanged and replaces the second coordinate with L1 + Z1.
        return new BinaryPointVariantA(curve, X1, L1.add(Z1), new FieldElement2[]{Z1});
    }

    @Override
    public final FieldElement2 getLambda()
    {
        FieldElement2 X = this.x;
        FieldElement2 Y = this.y;
        if (this.isInfinity() || X.isZero())
            return Y;

        // Lambda is (Y + X)*X, divided by Z only when Z is not one; for infinity or X zero, Y is
        // returned as stored.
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
