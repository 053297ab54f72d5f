/*
 * Defines a prime-field curve from fixed hex constants and builds its points as InfinityPoint
 * objects over Prime256FieldElement coordinates. The constructor sets a, b, order, cofactor and
 * coordinate system. createLookupTable packs point coordinates into one int array, and getEntry
 * rebuilds a point from it by scanning every row.
 */
package app.codec2;

import java.math.BigInteger;

public final class Prime256Curve
      extends EcCurve.AbstractCurve {
   public static final BigInteger primeModulus =
      new BigInteger(1, Hex.decodeHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFF"));

   /**
    * A single shared instance with null coordinates is returned by every getInfinity call.
    * cloneCurve makes a new curve and so a new instance.
    */
   public InfinityPoint infinity = new InfinityPoint(this, null, null);

   public Prime256Curve() {
      super(primeModulus);
      this.a = new Prime256FieldElement(new BigInteger(1, Hex.decodeHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFC")));
      this.b = new Prime256FieldElement(new BigInteger(1, Hex.decodeHex("B3312FA7E23EE7E4988E056BE3F82D19181D9C6EFE8141120314088F5013875AC656398D8A2ED19D2A85C8EDD3EC2AEF")));
      this.order = new BigInteger(1, Hex.decodeHex("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFC7634D81F4372DDF581A0DB248B0A77AECEC196ACCC52973"));
      this.cofactor = BigInteger.valueOf(1);
      // Coordinate system 2 is also the only value that supportsCoordinateSystem accepts.
      this.coordinateSystem = 2;
   }

   @Override
   public final int getFieldSize() {
      return this.primeModulus.bitLength();
   }

   @Override
   public final FieldElement2 fromBigInteger(
      BigInteger x) {
      return new Prime256FieldElement(x);
   }

   @Override
   public final ECPoint getInfinity() {
      return this.infinity;
   }

   @Override
   public final EcCurve cloneCurve() {
      return new Prime256Curve();
   }

   @Override
   public final ECPoint createPoint(
      FieldElement2 x,
      FieldElement2 y) {
      return new InfinityPoint(this, x, y);
   }

   @Override
   public final ECPoint createPoint(
      FieldElement2 x,
      FieldElement2 y,
      FieldElement2[] zs) {
      return new InfinityPoint(this, x, y, zs);
   }

   @Override
   public final LookupTable createLookupTable(
      ECPoint[] points,
      final int           size) {
      // Each row takes 24 ints, the 12 limbs of x followed by the 12 limbs of y. For example, size
      // 4 gives 96 ints, with entry 2's x at 48..59 and its y at 60..71. Only the first size
      // points are read.
      final int[] table = new int[size * 12 * 2];
      int              pos   = 0;
      for (int i = 0; i < size; i++) {
         ECPoint p = points[i + 0];
         System.arraycopy(((Prime256FieldElement)p.x).limbs, 0, table, pos, 12);
         pos += 12;
         System.arraycopy(((Prime256FieldElement)p.y).limbs, 0, table, pos, 12);
         pos += 12;
      }
      return new LookupTable() {
         @Override
         public final int getSize() {
            return size;
         }

         @Override
         public final ECPoint getEntry(
            int index) {
            // Every row is visited whatever the index, and only the masked row survives the XOR
            // into the zeroed x and y. An index of size or more matches no row and yields zero
            // coordinates.
            final int[] x = new int[12], y = new int[12];
            int         pos = 0;
            for (int i = 0; i < size; i++) {
               // all-ones when i == index, zero otherwise (constant-time selection)
               int _mask = (i ^ index) - 1 >> 31;
               for (int j = 0; j < 12; ++j) {
                  x[j] ^= table[pos + 0 + j] & _mask;
                  y[j] ^= table[pos + 12 + j] & _mask;
               }
               pos += (12 * 2);
            }
            return new InfinityPoint(Prime256Curve.this,
               new Prime256FieldElement(x),
               new Prime256FieldElement(y));
         }
      };
   }

   @Override
   public final boolean supportsCoordinateSystem(
      int coordinateSystem) {
      return coordinateSystem == 2;
   }
}
