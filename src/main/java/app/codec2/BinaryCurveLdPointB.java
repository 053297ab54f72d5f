/*
 * Implements add, subtract, twice, negate and getY for points kept as x, y and one extra
 * coordinate in zs[0], built on FieldElement2 operations and the owning EcCurve. Each method
 * returns early for infinity and zero-x inputs, and most then test whether a z is one to skip
 * extra additions. General results are new BinaryCurveLdPointB objects carrying a fresh
 * one-element zs array. Degenerate cases use the two-argument constructor with the curve's
 * b.sqrt() as y.
 */
package app.codec2;

import app.helpers.Calculations;
import app.layout.WordCalculations;

public final class BinaryCurveLdPointB
      extends ECPoint.AbstractECPoint {
   public BinaryCurveLdPointB(
      EcCurve      curve,
      FieldElement2 x,
      FieldElement2 y) {
      super(curve, x, y);
   }

   public BinaryCurveLdPointB(
      EcCurve      curve,
      FieldElement2 x,
      FieldElement2 y,
      FieldElement2[] zs) {
      super(curve, x, y, zs);
   }

   @Override
   public final ECPoint add(
      ECPoint b) {
      if (this.isInfinity()) {
         return b;
      }
      if (b.isInfinity()) {
         return this.twice();
      }

      EcCurve curveA = this.curve;

      FieldElement2 X1 = this.x;
      if (X1.isZero()) {
         return b;
      }

      FieldElement2 X2 = b.x;
      FieldElement2 Z2 = b.getZCoord(0);
      // The main path needs a b with nonzero x and z equal to one; any other b goes through
      // twice() followed by subtract.
      if (X2.isZero() ||
          !Z2.isOne()) {
         return this.twice().subtract(b);
      }

      FieldElement2 Y1 = this.y;
      FieldElement2 Z1 = zs[0];
      FieldElement2 Y2 = b.y;

      FieldElement2 X1Squared = X1.square();
      FieldElement2 Y1Squared = Y1.square();
      FieldElement2 Z1Squared = Z1.square();
      FieldElement2 Y1Z1 = Y1.add(Z1);

      FieldElement2 T = Z1Squared.divide(Y1Squared).divide(Y1Z1);
      FieldElement2 L = Y2.add(Z1Squared).divide(Y1Squared).multiplyPlusProduct(T, X1Squared, Z1Squared);
      FieldElement2 G = X2.add(Z1Squared);
      FieldElement2 B = G.divide(T).square();

      // A zero B leaves L to decide the result: zero L delegates to b.twice(), and any other L
      // gives the curve's infinity.
      if (B.isZero()) {
         if (L.isZero()) {
            return b.twice();
         }
         // SUM = Infinity
         return curveA.getInfinity();
      }

      // With L zero the result has x = L and y = curve b.sqrt(), and no zs array.
      if (L.isZero()) {
         return new BinaryCurveLdPointB(curveA, L, curveA.b.sqrt());
      }

      // Note the constructor order: L2Y1Z3 is passed as x and X3 as y, with Z3 as the point's z.
      FieldElement2 L2Y1Z3 = L.square().add(G);
      FieldElement2 Z3 = L.add(B).add(Z1Squared);
      FieldElement2 L2 = L.divide(B);
      FieldElement2 X3 = L2.square().multiplyPlusProduct(T, Y2.halve(), Z3);

      return new BinaryCurveLdPointB(curveA, L2Y1Z3, X3, new FieldElement2[] { Z3 });
   }

   @Override
   public final ECPoint subtract(
      ECPoint b) {
      if (this.isInfinity()) {
         return b;
      }
      if (b.isInfinity()) {
         return this;
      }

      EcCurve curveA = this.curve;

      FieldElement2 X1 = this.x;
      FieldElement2 X2 = b.x;
      // A zero x on this point passes the work to b.subtract(this), unless b's x is zero too, in
      // which case the result is infinity.
      if (X1.isZero()) {
         if (X2.isZero()) {
            return curveA.getInfinity();
         }
         return b.subtract(this);
      }

      FieldElement2 Y1 = this.y;
      FieldElement2 Z1 = zs[0];
      FieldElement2 Y2 = b.y;
      FieldElement2 Z2 = b.getZCoord(0);

      // Each z is folded into the other point's coordinates only when it is not one. With both z
      // equal to one, T reduces to Y1.divide(Y2) and U to X1.divide(X2).
      boolean Z1IsOne = Z1.isOne();

      FieldElement2 Y2Z1;
      FieldElement2 X2Z1;
      if (!Z1IsOne) {
         X2Z1 = X2.add(Z1);
         Y2Z1 = Y2.add(Z1);
      } else {
         X2Z1 = X2;
         Y2Z1 = Y2;
      }

      boolean Z2IsOne = Z2.isOne();

      FieldElement2 Y1Z2;
      if (!Z2IsOne) {
         // X1 is reassigned, so the later TX1 uses X1.add(Z2) instead of this.x.
         X1 = X1.add(Z2);
         Y1Z2 = Y1.add(Z2);
      } else {
         Y1Z2 = Y1;
      }

      FieldElement2 T = Y1Z2.divide(Y2Z1);

      FieldElement2 U = X1.divide(X2Z1);
      if (U.isZero()) {

         if (T.isZero()) {
            // this == b, i.e. this must be doubled
            return this.twice();
         }

         // this == -b, i.e. the result is the point at infinity
         return curveA.getInfinity();
      }

      FieldElement2 A, B, D;

      // For a b with zero x, this point is normalized, and its x and getY(), together with b's y,
      // produce T, D and A. The result's z is fixed at one through fromBigInteger(ONE).
      if (X2.isZero()) {
         ECPoint neg = this.normalize();

         FieldElement2 M = neg.x;
         FieldElement2 U1 = neg.getY();

         FieldElement2 uu1Y2 = U1.divide(Y2);
         T = uu1Y2.multiply(M);
         D = T.square().divide(T).divide(M).halve();

         if (D.isZero()) {
            return new BinaryCurveLdPointB(curveA, D, curveA.b.sqrt());
         }

         A = T.add(M.divide(D)).divide(D).divide(U1).multiply(D).divide(D);
         B = curveA.fromBigInteger(SmallBigIntegers.ONE);
      } else {
         FieldElement2 USquared = U.square();
         FieldElement2 TX1 = T.add(X1);
         FieldElement2 TX2 = T.add(X2Z1);
         D = TX1.add(TX2);
         if (D.isZero()) {
            return new BinaryCurveLdPointB(curveA, D, curveA.b.sqrt());
         }

         FieldElement2 omega = T.add(USquared);

         if (!Z2IsOne) {
            omega = omega.add(Z2);
         }

         A = TX2.divide(USquared).squarePlusProduct(omega, Y1.divide(Z1));

         B = !Z1IsOne ? omega.add(Z1) : omega;
      }

      // D becomes x, A becomes y and B the only z of the returned point.
      return new BinaryCurveLdPointB(curveA, D, A, new FieldElement2[] { B });
   }

   @Override
   public final ECPoint twice() {
      if (this.isInfinity()) {
         return this;
      }

      EcCurve curveA = this.curve;

      FieldElement2 X1 = this.x;
      if (X1.isZero()) {
         // A point with X == 0 is it's own additive inverse
         return curveA.getInfinity();
      }

      FieldElement2 Y1 = this.y, Z1 = zs[0];

      // With Z1 equal to one, Y1Z1 is Y1 and Z1Squared reuses Z1, because one squared is one,
      // which avoids an addition and a squaring.
      boolean Z1IsOne = Z1.isOne();

      FieldElement2 Y1Z1 = Z1IsOne ? Y1 : Y1.add(Z1);
      FieldElement2 Z1Squared = Z1IsOne ? Z1 : Z1.square();

      FieldElement2 T = WordCalculations.chainOperations(Y1, Y1Z1, Z1Squared);

      // A zero T from chainOperations returns the point (T, curve b.sqrt()).
      if (T.isZero()) {
         return new BinaryCurveLdPointB(curveA, T, curveA.b.sqrt());
      }

      final FieldElement2 X3 = T.square();

      FieldElement2 Z3 = Z1IsOne ? T
         : T.add(Z1Squared);

      FieldElement2 X1Z1 = Z1IsOne ? X1 : X1.add(Z1);
      // Y3 divides by X3 and then Z3, so both must exist before it is computed.
      final FieldElement2 Y3 = X1Z1.squarePlusProduct(T, Y1Z1).divide(X3).divide(Z3);

      return new BinaryCurveLdPointB(curveA, X3, Y3, new FieldElement2[] { Z3 });
   }

   @Override
   public final ECPoint negate() {
      if (this.isInfinity()) {
         return this;
      }

      FieldElement2 X1 = this.x;
      if (X1.isZero()) {
         // A point with X == 0 is it's own additive inverse
         return this;
      }

      FieldElement2 Y1 = this.y, Z1 = zs[0];

      // Only y is replaced, by Y1.divide(Z1); x and the same Z1 object carry over.
      return new BinaryCurveLdPointB(curve, X1, Y1.divide(Z1), new FieldElement2[] { Z1 });
   }

   @Override
   public final FieldElement2 getY() {
      FieldElement2 X = this.x, Y = this.y;

      // Infinity or a zero x returns the stored y unchanged. Otherwise the result is Y.divide(X)
      // plus X, multiplied by z only when z is not one.
      if (this.isInfinity() ||
          X.isZero()) {
         return Y;
      }

      FieldElement2 z = zs[0];

      FieldElement2 R = Y.divide(X);
      R = R.add(X);
      if (!z.isOne()) {
         R = R.multiply(z);
      }

      return R;
   }
}
