/*
 * Turns a scalar into width-w non-adjacent form digits and handles the precomputed point tables
 * kept under the key "bc_wnaf". getWNafWidth picks a width from a bit length and generateWNaf
 * makes the digits. precompute builds a point's table, precomputeWithMap reuses it for a mapped
 * point, and getPreCompInfo reads a stored entry back.
 */
package app.codec2;

import java.math.BigInteger;
import java.util.Map;

public abstract class WNafUtil {
   public static final int[] SIZES = new int[]{13, 41, 121, 337, 897, 2305};
   public static final byte[] EMPTY_BYTES = new byte[0];
   public static final int[] EMPTY_INTS = new int[0];
   public static final ECPoint[] EMPTY_POINTS = new ECPoint[0];

   /**
    * The table reference is read under the point's lock and the entry under the table's lock. A
    * missing table, a missing entry or an entry of another type all give null.
    */
   public static PointSet getPreCompInfo(ECPoint point) {
      if(point.curve == null) {
         throw null;
      } else if(point.curve != point.curve) {
         throw new IllegalArgumentException("\'point\' must be non-null and on this curve");
      } else {
         Map<String, CurveMarker> table;
         CurveMarker info;
         synchronized(point) {
            table = point.preCompTable;
         }

         if(table == null) {
            info = null;
         } else {
            synchronized(table) {
               info = table.get("bc_wnaf");
            }
         }

         if(info instanceof PointSet) {
            return (PointSet)info;
         } else {
            return null;
         }
      }
   }

   public static byte[] generateWNaf(int width, BigInteger value) {
      byte[] trimmed;
      if(width == 2) {
         if(value.signum() == 0) {
            return EMPTY_BYTES;
         } else {
            // Width 2 uses the bits where 3k and k differ: a set bit i gives ±1 at i - 1, negative
            // when k has bit i set, and the next bit is skipped. For k = 7, 21 xor 7 = 18, which
            // gives -1,0,0,1, that is -1 + 8.
            BigInteger triple = value.shiftLeft(1).add(value);
            int length = triple.bitLength() - 1;
            byte[] naf = new byte[length];
            BigInteger diff = triple.xor(value);
            int bit = 1;

            while(true) {
               if(bit >= length) {
                  naf[length - 1] = 1;
                  return naf;
               }

               if(diff.testBit(bit)) {
                  naf[bit - 1] = (byte)(value.testBit(bit)?-1:1);
                  ++bit;
               }

               ++bit;
            }
         }
      } else if(width >= 2 && width <= 8) {
         if(value.signum() == 0) {
            return EMPTY_BYTES;
         } else {
            int maxLength = value.bitLength() + 1;
            byte[] wnaf = new byte[maxLength];
            int pow2 = 1 << width;
            int mask = pow2 - 1;
            int sign = pow2 >>> 1;
            int pos = 0;
            int length = 0;
            boolean carry = false;

            while(true) {
               if(pos > value.bitLength()) {
                  if(maxLength > length) {
                     trimmed = new byte[length];
                     System.arraycopy(wnaf, 0, trimmed, 0, length);
                     wnaf = trimmed;
                  }

                  return wnaf;
               }

               // A window starts where the bit differs from the carry. A window value with its top
               // bit set becomes negative by subtracting 2^width, and that sets the carry.
               if(value.testBit(pos) != carry) {
                  value = value.shiftRight(pos);
                  int digit = value.intValue() & mask;
                  if(carry) {
                     ++digit;
                  }

                  boolean negative;
                  if((digit & sign) != 0) {
                     negative = true;
                  } else {
                     negative = false;
                  }

                  carry = negative;
                  if(carry) {
                     digit -= pow2;
                  }

                  int skipped;
                  // The shifted value's bit 0 is the last digit's position, and pos restarts at
                  // width, so at least width - 1 zeros follow each nonzero digit. For width 3 and
                  // k = 7, -1 goes at index 0 with a carry, then 0 plus the carry gives 1 at index
                  // 3.
                  if(length > 0) {
                     skipped = pos - 1;
                  } else {
                     skipped = pos;
                  }

                  int index = skipped + length;
                  wnaf[index] = (byte)digit;
                  length = index + 1;
                  pos = width;
               } else {
                  ++pos;
               }
            }
         }
      } else {
         throw new IllegalArgumentException("\'width\' must be in the range [2, 8]");
      }
   }

   public static PointSet precompute(ECPoint point, int width) {
      EcCurve curve = point.curve;
      return (PointSet)curve.precompute(point, "bc_wnaf", new WaveletStage(width, true, point, curve));
   }

   public static ECPoint precomputeWithMap(ECPoint point, int width, ScalarMultiplier multiplier) {
      EcCurve curve = point.curve;
      // The source table must exist first, since ShapeTransform is given it for the mapped point's
      // entry under the same key.
      PointSet info = precompute(point, width);
      ECPoint mapped = multiplier.scale(point);
      curve.precompute(mapped, "bc_wnaf", new ShapeTransform(info, multiplier));
      return mapped;
   }

   public static int getWNafWidth(int bits) {
      int index;
      // 256 bits passes 13, 41 and 121 but not 337, giving width 5. The result runs from 2 to 8,
      // the range generateWNaf accepts.
      for(index = 0; index < SIZES.length && bits >= SIZES[index]; ++index) {
         ;
      }

      return index + 2;
   }
}
