/*
 * Multiplies a curve point by a scalar with a comb. It fetches a lookup table, a width and an
 * offset that the curve precomputes for the point and caches under one key. The scalar's bits are
 * laid out as width rows of `columns` bits. Each column gathers one bit per row into a table
 * index, and the running result is doubled and that entry added. The cached offset is added at the
 * end.
 */
package app.codec2;

import app.helpers.Calculations;
import java.math.BigInteger;

public final class FixedPointCombMultiplier extends PointMultiplier {
   @Override
   public final ECPoint multiplyAbs(ECPoint point, BigInteger scalar) {
      EcCurve curve = point.curve;
      int orderBits = ArrayUtil.bitLengthOfOrder(curve);
      // Scalars wider than the bit length of the curve order are rejected, since `columns`, and so
      // the comb's size, is derived from that length.
      if (scalar.bitLength() > orderBits) {
         throw new IllegalStateException("fixed-point comb doesn't support scalars larger than the curve order");
      } else {
         EcCurve pointCurve = point.curve;
         FixedPointInfo info = (FixedPointInfo)pointCurve.precompute(point, "bc_fixed_point", new FixedPointPrecompute(pointCurve, point));
         LookupTable lookup = info.lookup;
         int width = info.width;
         int columns = Calculations.averageSum(orderBits, width, -1, width);
         ECPoint result = curve.infinity();
         int fullBits = width * columns;
         int[] scalarBits = ArrayUtil.toIntArray(fullBits, scalar);
         int top = fullBits - 1;

         for(int column = 0; column < columns; ++column) {
            int index = 0;

            // Each column takes one bit from every row, highest row first, so that row lands in
            // the index's top bit. With width 4 and columns 3, fullBits is 12 and top is 11, so
            // column 0 reads bits 11, 8, 5 and 2 into a 4-bit index.
            for(int bit = top - column; bit >= 0; bit -= columns) {
               index = index << 1 | ArrayUtil.getBit(scalarBits, bit);
            }

            result = result.doubleAndAdd(lookup.getEntry(index));
         }

         return result.add(info.offset);
      }
   }
}
