/*
 * Adds, doubles, combines doubling with adding, negates and recovers y for points on a curve over
 * a binary field. Each point holds x, a stored y and one z in zs[0]. The stored y is not the
 * affine y: getYCoord turns it back as (y + x)·x / z. The point whose x is zero cannot be held in
 * this form, so it is built with the three-argument constructor as (0, sqrt(b)). Each method tests
 * for it right after the infinity check. Results are new BinaryCurvePoint objects; the inputs'
 * fields are not changed.
 */
package app.codec2;

import app.helpers.Calculations;
import app.layout.WordCalculations;

public final class BinaryCurvePoint extends ECPoint.AbstractECPoint {
    public BinaryCurvePoint(
            EcCurve curve,
            FieldElement2 x,
            FieldElement2 y
    ) {
        super(curve,x,y);
    }
    public BinaryCurvePoint(
            EcCurve curve,
            FieldElement2 x,
            FieldElement2 y,
            FieldElement2[] zs
    ) {
        super(curve,x,y,zs);
    }

    @Override
    public final ECPoint twicePlus(ECPoint b) {
        if (this.isInfinity()) {
            return b;
        }

        if (b.isInfinity()) {
            return this.twice();
        }

        EcCurve curve = this.curve;
        FieldElement2 x1 = this.x;
        // The x = 0 point has order two, so twice it is infinity, as twice() returns, and the sum
        // is just b.
        if (x1.isZero()) {
            return b;
        }
        FieldElement2 x2 = b.x;
        FieldElement2 z2 = b.getZCoord(0);
        // The short formula below needs b with z equal to one and a nonzero x; otherwise it falls
        // back to a separate doubling and addition.
        if (x2.isZero() || !z2.isOne()) {
            return this.twice().add(b);
        }

        FieldElement2 y1 = this.y;
        FieldElement2 z1 = this.zs[0];
        FieldElement2 y2 = b.y;

        FieldElement2 x1Squared = x1.square();
        FieldElement2 y1Squared = y1.square();
        FieldElement2 z1Squared = z1.square();
        FieldElement2 y1z1Multiplied = y1.multiply(z1);

        FieldElement2 a = curve.a.multiply(z1Squared).add(y1Squared).add(y1z1Multiplied);
        FieldElement2 y2PlusOne = y2.addOne();
        FieldElement2 b_ = curve.a.add(y2PlusOne).multiply(z1Squared).add(y1Squared).multiplyPlusProduct(a, x1Squared, z1Squared);

        FieldElement2 u2 = x2.multiply(z1Squared);
        FieldElement2 h = u2.add(a);
        FieldElement2 g = h.square();

        // The general formulas need a nonzero g. With g zero, the result is b doubled when b_ is
        // also zero, and infinity otherwise.
        if (g.isZero()) {
            return b_.isZero() ? b.twice() : curve.getInfinity();
        }
        // With y² + xy = x³ + ax² + b, a point with x = 0 has y² = b, hence y = sqrt(b).
        if (b_.isZero()) {
            return new BinaryCurvePoint(curve, b_, curve.b.sqrt());
        }

        // x3 = b_²·u2 and z3 = b_·g·z1². t4 is the same value as b_ and feeds the y3 term.
        FieldElement2 gh = b_.square().multiply(u2);
        FieldElement2 t3 = b_.multiply(g).multiply(z1Squared);
        FieldElement2 t4 = b_;

        return new BinaryCurvePoint(curve, gh, t4.add(g).square().multiplyPlusProduct(a, y2PlusOne, t3), new FieldElement2[]{t3});
    }

    @Override
    public final ECPoint add(ECPoint b) {
        if (this.isInfinity()) { return b; }
        if (b.isInfinity()) { return this; }
        EcCurve curve = this.curve;
        FieldElement2 x1 = this.x;
        FieldElement2 x2 = b.x;

        // Two x = 0 points cancel to infinity. Otherwise the operands are swapped, so the x = 0
        // case is handled by the x2 branch below.
        if (x1.isZero()) {
            return x2.isZero() ? curve.getInfinity() : b.add(this);
        }
        FieldElement2 y1, z1, y2, z2;
        y1 = this.y;
        z1 = this.zs[0];
        y2 = b.y;
        z2 = b.getZCoord(0);

        // Both points are brought to a common scale: b's coordinates are multiplied by z1 and this
        // point's by z2, with the product skipped when that z is one.
        boolean z1IsOne = z1.isOne();
        FieldElement2 u2, s2;
        if (!z1IsOne) {
            u2 = x2.multiply(z1);
            s2 = y2.multiply(z1);
        } else {
            u2 = x2;
            s2 = y2;
        }

        boolean z2IsOne = z2.isOne();
        FieldElement2 s1;
        if (!z2IsOne) {
            x1 = x1.multiply(z2);
            s1 = y1.multiply(z2);
        } else {
            s1 = y1;
        }

        FieldElement2 a, b_, x3, y3, z3;

        // In a binary field addition is subtraction, so a is zero exactly when the scaled y values
        // match, and b_ exactly when the scaled x values match.
        a = s1.add(s2);
        b_ = x1.add(u2);

        // Equal x with equal y is the same point, so it is doubled. Equal x with different y means
        // the points are negatives and sum to infinity.
        if (b_.isZero()) {
            if (a.isZero()) { return this.twice(); } else { return curve.getInfinity(); }
        }

        // Here b is the (0, sqrt(b)) point. This point is taken through normalize(), the sum is
        // worked from its affine values, and z3 is set to one.
        if (x2.isZero()) {
            ECPoint v = this.normalize();
            FieldElement2 l1 = v.x;
            FieldElement2 v2 = v.getYCoord();
            FieldElement2 lambda = v2.add(y2).divide(l1);
            x3 = WordCalculations.chainOperations(lambda, lambda, l1).add(curve.a);

            if (x3.isZero()) {
                return new BinaryCurvePoint(curve, x3, curve.b.sqrt());
            }

            y3 = lambda.multiply(l1.add(x3)).add(x3).add(v2).divide(x3).add(x3);
            z3 = curve.fromBigInteger(SmallBigIntegers.ONE);
        } else {
            // General case: x3 = a·x1·a·u2 and z3 = a·b_²·z2·z1, with factors equal to one left
            // out.
            FieldElement2 bSquared = b_.square();
            FieldElement2 au1 = a.multiply(x1);
            FieldElement2 au2 = a.multiply(u2);

            x3 = au1.multiply(au2);
            if (x3.isZero()) {
                return new BinaryCurvePoint(curve, x3, curve.b.sqrt());
            }

            FieldElement2 abz = a.multiply(bSquared);
            if (!z2IsOne) {
                abz = abz.multiply(z2);
            }

            y3 = au2.add(bSquared).squarePlusProduct(abz, y1.add(z1));
            z3 = !z1IsOne ? abz.multiply(z1) : abz;
        }

        return new BinaryCurvePoint(curve, x3, y3, new FieldElement2[]{z3});
    }

    @Override
    public final ECPoint twice() {
        if(this.isInfinity()) { return this; }

        EcCurve curve = this.curve;
        FieldElement2 x1 = this.x;

        // The x = 0 point is its own negative, so doubling it gives infinity.
        if(x1.isZero()) { return curve.getInfinity(); }

        FieldElement2
                y1 = this.y,
                z1 = this.zs[0],
                t, z1Squared, u;
        boolean z1IsOne;

        z1IsOne = z1.isOne();
        // u = y1·z1 and z1Squared = z1², each left as is when z1 is one, since z1² then equals z1.
        if(z1IsOne) {
            u = y1;
        } else {
            u = y1.multiply(z1);
        }

        if(z1IsOne) {
            z1Squared = z1;
        } else {
            z1Squared = z1.square();
        }

        FieldElement2 a = curve.a;
        t = WordCalculations.chainOperations(y1, u, !z1IsOne ? a.multiply(z1Squared) : a);

        // A zero t yields a double with x = 0, so it is returned in the (0, sqrt(b)) form.
        if(t.isZero()) { return new BinaryCurvePoint(curve, t, curve.b.sqrt()); }

        FieldElement2 x3, z3, y3;
        x3 = t.square();

        if(z1IsOne) {
            z3 = t;
        } else {
            z3 = t.multiply(z1Squared);
        }

        // x1·z1, or x1 when z1 is one, goes through squarePlusProduct with t and u, and then x3
        // and z3 are added.
        y3 = (!z1IsOne ? x1.multiply(z1) : x1).squarePlusProduct(t, u).add(x3).add(z3);

        return new BinaryCurvePoint(curve, x3, y3, new FieldElement2[]{z3});
    }
    @Override
    public final ECPoint negate() {
        if(this.isInfinity()) {
            return this;
        }

        FieldElement2 x1 = this.x;
        if(x1.isZero()) {
            return this;
        }

        // Negation keeps x and z and adds z to the stored y, so with z = 1 the stored y becomes y
        // + 1.
        FieldElement2 y1 = this.y, z1 = this.zs[0];

        return new BinaryCurvePoint(this.curve, x1, y1.add(z1), new FieldElement2[]{z1});
    }
    @Override
    public final FieldElement2 getYCoord() {
        FieldElement2 x1 = this.x, y1 = this.y;
        // For infinity or the x = 0 point the stored y is already affine. Otherwise y = (y + x)·x,
        // divided by z unless z is one.
        if(!this.isInfinity() && !x1.isZero()) {
            FieldElement2 t1 = y1.add(x1);
            t1 = t1.multiply(x1);

            FieldElement2 z1 = this.zs[0];
            if(!z1.isOne()) {
                t1 = t1.divide(z1);
            }

            return t1;
        }
        return y1;
    }
}
