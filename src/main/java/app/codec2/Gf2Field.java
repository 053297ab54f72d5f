/*
 * Arithmetic on 571-bit binary polynomials held as nine 64-bit words, low word first, modulo x^571
 * + x^10 + x^5 + x^2 + 1. Products and squares are formed in 18-word arrays and folded back by
 * reduce. Multiplication reads a lookup table from buildTable, and multiplyReduceFast lets callers
 * reuse that table.
 */
package app.codec2;

public final class Gf2Field {
   public static final long[] FIELD_CONSTANTS = new long[]{3161836309350906777L, -7642453882179322845L, -3821226941089661423L, 7312758566309945096L, -556661012383879292L, 8945041530681231562L, -4750851271514160027L, 6847946401097695794L, 541669439031730457L};

   /**
    * Walks each word's bytes from the top down and XORs two table entries into product: one for
    * the low nibble and one for the high nibble (entries 16-31). Product must start zeroed. Odd
    * words land one word lower and get eight shiftLeft calls, while even words get seven.
    */
   public static void multiply(long[] x, long[] table, long[] product) {
      int shift = 56;

      int index;
      for(index = 56; index >= 0; index -= 8) {
         for(int word = 1; word < 9; word += 2) {
            long shifted = x[word] >>> index;
            int bits = (int)shifted;
            xorProduct(table, (bits & 15) * 9, table, ((bits >>> 4 & 15) + 16) * 9, product, word - 1);
         }

         ChartXmlWriter.shiftLeft(16, product, 0L);
      }

      while(shift >= 0) {
         for(index = 0; index < 9; index += 2) {
            long shifted = x[index] >>> shift;
            int bits = (int)shifted;
            xorProduct(table, (bits & 15) * 9, table, ((bits >>> 4 & 15) + 16) * 9, product, index);
         }

         if (shift > 0) {
            ChartXmlWriter.shiftLeft(18, product, 0L);
         }

         shift -= 8;
      }

   }

   public static void expand(long[] x, long[] wide) {
      for(int i = 0; i < 9; ++i) {
         ChartXmlWriter.expandBits(x[i], wide, i << 1);
      }

   }

   public static void xor3(long[] x, long[] y, long[] result) {
      for(int i = 0; i < 9; ++i) {
         result[i] ^= x[i] ^ y[i];
      }

   }

   public static void squareAndAdd(long[] x, long[] wideResult) {
      long[] wide = new long[18];
      expand(x, wide);
      xor(wideResult, wide, wideResult);
   }

   public static void square(long[] x, long[] result) {
      long[] wide = new long[18];
      expand(x, wide);
      reduce(wide, result);
   }

   public static void multiplyReduceFast(long[] x, long[] table, long[] result) {
      long[] wide = new long[18];
      multiply(x, table, wide);
      reduce(wide, result);
   }

   public static void xorProduct(long[] x, int xOffset, long[] y, int yOffset, long[] result, int resultOffset) {
      for(int i = 0; i < 9; ++i) {
         result[resultOffset + i] ^= x[xOffset + i] ^ y[yOffset + i];
      }

   }

   public static void multiplyAndAdd(long[] x, long[] y, long[] wideResult) {
      long[] wide = new long[18];
      multiply(x, buildTable(y), wide);
      xor(wideResult, wide, wideResult);
   }

   public static void multiplyReduce(long[] x, long[] y, long[] result) {
      long[] wide = new long[18];
      multiply(x, buildTable(y), wide);
      reduce(wide, result);
   }

   public static void xor(long[] x, long[] y, long[] result) {
      for(int i = 0; i < 18; ++i) {
         result[i] = x[i] ^ y[i];
      }

   }

   public static void xorInto(long[] x, long[] y, long[] result) {
      for(int i = 0; i < 9; ++i) {
         result[i] = x[i] ^ y[i];
      }

   }

   /**
    * Squares count times, giving x^(2^count). The first squaring runs before the loop, so count 3
    * squares three times and a count of 0 or less still squares once.
    */
   public static void pow(long[] x, int count, long[] result) {
      long[] wide = new long[18];
      expand(x, wide);
      reduce(wide, result);

      while(--count > 0) {
         expand(result, wide);
         reduce(wide, result);
      }
   }

   public static void addOne(long[] x, long[] result) {
      result[0] = x[0] ^ 1L;

      for(int i = 1; i < 9; ++i) {
         result[i] = x[i];
      }

   }

   /**
    * Folds bits 59-63 of word 8 (degree 571 and up) into word 0 using the low polynomial terms,
    * then masks word 8 to 59 bits; a lone bit at 571 becomes 1061 in word 0.
    */
   public static void reduceTop(long[] words, int offset) {
      int topIndex = offset + 8;
      long overflow = words[topIndex] >>> 59;
      words[offset] ^= overflow << 10 ^ overflow ^ overflow << 2 ^ overflow << 5;
      words[topIndex] &= 576460752303423487L;
   }

   public static void reduce(long[] wide, long[] result) {
      long middle = wide[9];
      long top = wide[17];
      // Each high word i sits 64(i-9)+5 bits above x^571. It goes into word i-9 shifted left by 5,
      // 7, 10 and 15, and spills into word i-8 shifted right by 59, 57, 54 and 49. Word 17 spills
      // into word 9 first.
      long low = middle ^ top >>> 59 ^ top >>> 57 ^ top >>> 54 ^ top >>> 49;
      long carry = top << 15 ^ (wide[8] ^ top << 5 ^ top << 7 ^ top << 10);

      for(int i = 16; i >= 10; --i) {
         long word = wide[i];
         result[i - 8] = carry ^ word >>> 59 ^ word >>> 57 ^ word >>> 54 ^ word >>> 49;
         carry = wide[i - 9] ^ word << 5 ^ word << 7 ^ word << 10 ^ word << 15;
      }

      result[1] = carry ^ low >>> 59 ^ low >>> 57 ^ low >>> 54 ^ low >>> 49;
      carry = low << 15 ^ (wide[0] ^ low << 5 ^ low << 7 ^ low << 10);
      long last = result[8];
      long overflow = last >>> 59;
      result[0] = carry ^ overflow ^ overflow << 2 ^ overflow << 5 ^ overflow << 10;
      result[8] = last & 576460752303423487L;
   }

   /**
    * Entry k, nine words at offset 9k, is x times k for k below 16. An even k shifts entry k/2
    * left one bit and reduces it, and an odd k adds x to the entry before it. Entries 16-31 repeat
    * entries 0-15 shifted left four bits, without reduction.
    */
   public static long[] buildTable(long[] x) {
      long[] table = new long[288];
      System.arraycopy(x, 0, table, 9, 9);
      int remaining = 7;
      long carry;
      int offset = 0;

      while(remaining > 0) {
         carry = 0L;
         offset += 18;
         int half = offset >>> 1;

         int i;
         for(i = 0; i < 9; ++i) {
            long word = table[half + i];
            table[offset + i] = carry >>> 63 | word << 1;
            carry = word;
         }

         reduceTop(table, offset);

         for(i = 0; i < 9; ++i) {
            table[offset + 9 + i] = table[9 + i] ^ table[offset + i];
         }

         --remaining;
      }

      carry = 0L;
      for(int i = 0; i < 144; ++i) {
         long word = table[i + 0];
         table[i + 144] = carry >>> -4 | word << 4;
         carry = word;
      }

      return table;
   }
}
