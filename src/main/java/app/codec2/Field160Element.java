/*
 * Stores a field value as five 32-bit limbs and implements the FieldElementBase operations by
 * passing limb arrays to FieldOps, FieldOps2 and ArrayUtil helpers. Each arithmetic method writes
 * into a newly allocated 5-int array and wraps it in a new element, so the receiver's limbs are
 * left as they were. The static x holds Field160Constants.primeModulus and feeds the constructor's
 * range check, getFieldSize and hashCode.
 */
package app.codec2;

import java.math.BigInteger;

public final class Field160Element
      extends FieldElementBase {
   public static final BigInteger x = Field160Constants.primeModulus;

   public int[] limbs;

   /**
    * Rejects null, negative values and values not below the modulus. The parameter shadows the
    * static x, so the bound is read as Field160Element.x.
    */
   public Field160Element(
      BigInteger x) {
      if (x == null ||
          x.signum() < 0 ||
          x.compareTo(Field160Element.x) >= 0) {
         throw new IllegalArgumentException("x value invalid for SecP160R2FieldElement");
      }

      this.limbs = FieldOps2.fromBigInteger(x);
      // After conversion, a value whose top limb is all ones and which is at least
      // FieldOps.ADJUST_CONST has that constant subtracted in place.
      if (limbs[4] == -1 &&
          FieldOps2.isGreaterOrEqual(limbs, FieldOps.ADJUST_CONST)) {
         FieldOps2.subtractFrom(FieldOps.ADJUST_CONST, limbs);
      }
   }

   public Field160Element() {
      this.limbs = new int[5];
   }

   /**
    * Keeps the given array itself rather than a copy, so later writes to it show through this
    * element.
    */
   public Field160Element(
      int[] limbs) {
      this.limbs = limbs;
   }

   @Override
   public final FieldElement2 add(
      FieldElement2 b) {
      int[] z = new int[5];
      FieldOps.reduce(this.limbs, ((Field160Element)b).limbs, z);
      return new Field160Element(z);
   }

   @Override
   public final FieldElement2 subtract(
      FieldElement2 b) {
      int[] z = new int[5];
      FieldOps.add(this.limbs, ((Field160Element)b).limbs, z);
      return new Field160Element(z);
   }

   @Override
   public final FieldElement2 divide(
      FieldElement2 b) {
      int[] z = new int[5];
      FieldOps.subtract(this.limbs, ((Field160Element)b).limbs, z);
      return new Field160Element(z);
   }

   @Override
   public final FieldElement2 multiply(
      FieldElement2 b) {
      int[] z = new int[5];
      // z is first filled from ADJUST_CONST and b's limbs, then passed to multiplySquare as both
      // an input and the output, alongside this element's limbs.
      ArrayUtil.solveBinary(FieldOps.ADJUST_CONST, ((Field160Element)b).limbs, z);
      FieldOps.multiplySquare(z, this.limbs, z);
      return new Field160Element(z);
   }

   @Override
   public final FieldElement2 negate() {
      int[] z = new int[5];
      ArrayUtil.solveBinary(FieldOps.ADJUST_CONST, this.limbs, z);
      return new Field160Element(z);
   }

   @Override
   public final FieldElement2 square() {
      int[] z = new int[5];
      FieldOps.square(this.limbs, z);
      return new Field160Element(z);
   }

   @Override
   public final FieldElement2 twice() {
      int[] z = new int[5];
      FieldOps.invert(this.limbs, z);
      return new Field160Element(z);
   }

   @Override
   public final FieldElement2 halve() {
      int[] limbs = this.limbs;
      int[] z        = new int[5];
      // The constant word is added across the five limbs of z when incrementIndices returns
      // nonzero, or when z's top limb is all ones and z is at least ADJUST_CONST.
      if (ArrayUtil.incrementIndices(5, limbs, z) != 0 ||
          z[4] == -1 && FieldOps2.isGreaterOrEqual(z, FieldOps.ADJUST_CONST)) {
         app.codec2.ChartXmlWriter.addWordTo(5, 21389, z);
      }
      return new Field160Element(z);
   }

   @Override
   public final FieldElement2 sqrt() {
      int[] x = this.limbs;
      // Zero and one return this element unchanged and skip the chain.
      if (FieldOps2.isZero(x) ||
          FieldOps2.isOne(x)) {
         return this;
      }

      // fixed addition chain; the result is only returned if it squares back to x
      int[] t1 = new int[5];
      FieldOps.square(x, t1);
      FieldOps.multiplySquare(t1, x, t1);
      int[] t2 = new int[5];
      FieldOps.square(t1, t2);
      FieldOps.multiplySquare(t2, x, t2);
      int[] t3 = new int[5];
      FieldOps.square(t2, t3);
      FieldOps.multiplySquare(t3, x, t3);
      int[] t4 = new int[5];
      FieldOps.squareRepeated(t3, 3, t4);
      FieldOps.multiplySquare(t4, t2, t4);
      FieldOps.squareRepeated(t4, 7, t3);
      FieldOps.multiplySquare(t3, t4, t3);
      FieldOps.squareRepeated(t3, 3, t4);
      FieldOps.multiplySquare(t4, t2, t4);
      int[] t5 = new int[5];
      FieldOps.squareRepeated(t4, 14, t5);
      FieldOps.multiplySquare(t5, t3, t5);
      FieldOps.squareRepeated(t5, 31, t3);
      FieldOps.multiplySquare(t3, t5, t3);
      FieldOps.squareRepeated(t3, 62, t5);
      FieldOps.multiplySquare(t5, t3, t5);
      FieldOps.squareRepeated(t5, 3, t3);
      FieldOps.multiplySquare(t3, t2, t3);
      FieldOps.squareRepeated(t3, 18, t3);
      FieldOps.multiplySquare(t3, t4, t3);
      FieldOps.squareRepeated(t3, 2, t3);
      FieldOps.multiplySquare(t3, x, t3);
      FieldOps.squareRepeated(t3, 3, t3);
      FieldOps.multiplySquare(t3, t1, t3);
      FieldOps.squareRepeated(t3, 6, t3);
      FieldOps.multiplySquare(t3, t2, t3);
      FieldOps.squareRepeated(t3, 2, t3);
      FieldOps.multiplySquare(t3, x, t3);
      FieldOps.square(t3, t1);

      // t3 holds the candidate and t1 its square; a mismatch returns null rather than throwing, so
      // callers have to check for null.
      return FieldOps2.areEqual(x, t1) ? new Field160Element(t3)
         : null;
   }

   @Override
   public final boolean isZero() {
      return FieldOps2.isZero(limbs);
   }

   @Override
   public final boolean isOne() {
      return FieldOps2.isOne(limbs);
   }

   @Override
   public final boolean isOdd() {
      // Looks only at bit 0 of limbs[0].
      return (limbs[0] & 1) == 1;
   }

   @Override
   public final BigInteger toBigInteger() {
      return FieldOps2.toBigInteger(limbs);
   }

   @Override
   public final int getFieldSize() {
      return x.bitLength();
   }

   @Override
   public final boolean equals(
      Object b) {
      if (b == this) {
         return true;
      }

      if (!(b instanceof Field160Element)) {
         return false;
      }

      Field160Element other = (Field160Element)b;

      // Equality compares limbs only. hashCode mixes the fixed modulus hash with a hash of the
      // same five limbs, so equal elements hash alike.
      return FieldOps2.areEqual(this.limbs, other.limbs);
   }

   @Override
   public final int hashCode() {
      return x.hashCode() ^ FieldOps2.hash(limbs, 5);
   }
}
