/*
 * Defines a record of seven integers and a fixed table of 128 such records. The type has no
 * behaviour beyond storing what its constructor receives, and TABLE holds every instance created
 * here.
 */
package app.codec2;

public final class LineDash {
   /**
    * Always -1, 0 or 1 in TABLE. It is 0 only in the first ten entries, whose sign is ±1 instead.
    */
   public int direction;
   public int extra;
   /**
    * maxSize and minSize are equal in every entry after the first twenty, which pair 0 with 8 in
    * either order.
    */
   public int maxSize;
   public int minSize;
   public int offset;
   /**
    * Always -1, 0 or 1 in TABLE. It is 0 only in entries 10 to 19, counting from 0, where
    * direction is ±1 instead.
    */
   public int sign;
   /**
    * In TABLE this is 2 in the first 84 entries and 3 in the next 36, then 4 and 5 for four
    * entries each.
    */
   public int type;
   /**
    * Entries are grouped by type and sizes. Ten with sizes 0/8 have offset stepping from 0 to 1024
    * by 256, and ten with sizes 8/0 have extra stepping the same way. Sixty-four with sizes 4/4
    * cross extra and offset over 1, 17, 33 and 49, and thirty-six with sizes 8/8 cross them over
    * 1, 257 and 513, with extra changing slowest. The last eight entries have sizes 12/12 and
    * 16/16, with extra and offset at 0. Within each combination, direction and sign vary fastest,
    * in the order -1/-1, 1/-1, -1/1, 1/1 where both are nonzero.
    */
   public static LineDash[] TABLE = new LineDash[]{new LineDash(2, 0, 8, 0, 0, 0, -1), new LineDash(2, 0, 8, 0, 0, 0, 1), new LineDash(2, 0, 8, 0, 256, 0, -1), new LineDash(2, 0, 8, 0, 256, 0, 1), new LineDash(2, 0, 8, 0, 512, 0, -1), new LineDash(2, 0, 8, 0, 512, 0, 1), new LineDash(2, 0, 8, 0, 768, 0, -1), new LineDash(2, 0, 8, 0, 768, 0, 1), new LineDash(2, 0, 8, 0, 1024, 0, -1), new LineDash(2, 0, 8, 0, 1024, 0, 1), new LineDash(2, 8, 0, 0, 0, -1, 0), new LineDash(2, 8, 0, 0, 0, 1, 0), new LineDash(2, 8, 0, 256, 0, -1, 0), new LineDash(2, 8, 0, 256, 0, 1, 0), new LineDash(2, 8, 0, 512, 0, -1, 0), new LineDash(2, 8, 0, 512, 0, 1, 0), new LineDash(2, 8, 0, 768, 0, -1, 0), new LineDash(2, 8, 0, 768, 0, 1, 0), new LineDash(2, 8, 0, 1024, 0, -1, 0), new LineDash(2, 8, 0, 1024, 0, 1, 0), new LineDash(2, 4, 4, 1, 1, -1, -1), new LineDash(2, 4, 4, 1, 1, 1, -1), new LineDash(2, 4, 4, 1, 1, -1, 1), new LineDash(2, 4, 4, 1, 1, 1, 1), new LineDash(2, 4, 4, 1, 17, -1, -1), new LineDash(2, 4, 4, 1, 17, 1, -1), new LineDash(2, 4, 4, 1, 17, -1, 1), new LineDash(2, 4, 4, 1, 17, 1, 1), new LineDash(2, 4, 4, 1, 33, -1, -1), new LineDash(2, 4, 4, 1, 33, 1, -1), new LineDash(2, 4, 4, 1, 33, -1, 1), new LineDash(2, 4, 4, 1, 33, 1, 1), new LineDash(2, 4, 4, 1, 49, -1, -1), new LineDash(2, 4, 4, 1, 49, 1, -1), new LineDash(2, 4, 4, 1, 49, -1, 1), new LineDash(2, 4, 4, 1, 49, 1, 1), new LineDash(2, 4, 4, 17, 1, -1, -1), new LineDash(2, 4, 4, 17, 1, 1, -1), new LineDash(2, 4, 4, 17, 1, -1, 1), new LineDash(2, 4, 4, 17, 1, 1, 1), new LineDash(2, 4, 4, 17, 17, -1, -1), new LineDash(2, 4, 4, 17, 17, 1, -1), new LineDash(2, 4, 4, 17, 17, -1, 1), new LineDash(2, 4, 4, 17, 17, 1, 1), new LineDash(2, 4, 4, 17, 33, -1, -1), new LineDash(2, 4, 4, 17, 33, 1, -1), new LineDash(2, 4, 4, 17, 33, -1, 1), new LineDash(2, 4, 4, 17, 33, 1, 1), new LineDash(2, 4, 4, 17, 49, -1, -1), new LineDash(2, 4, 4, 17, 49, 1, -1), new LineDash(2, 4, 4, 17, 49, -1, 1), new LineDash(2, 4, 4, 17, 49, 1, 1), new LineDash(2, 4, 4, 33, 1, -1, -1), new LineDash(2, 4, 4, 33, 1, 1, -1), new LineDash(2, 4, 4, 33, 1, -1, 1), new LineDash(2, 4, 4, 33, 1, 1, 1), new LineDash(2, 4, 4, 33, 17, -1, -1), new LineDash(2, 4, 4, 33, 17, 1, -1), new LineDash(2, 4, 4, 33, 17, -1, 1), new LineDash(2, 4, 4, 33, 17, 1, 1), new LineDash(2, 4, 4, 33, 33, -1, -1), new LineDash(2, 4, 4, 33, 33, 1, -1), new LineDash(2, 4, 4, 33, 33, -1, 1), new LineDash(2, 4, 4, 33, 33, 1, 1), new LineDash(2, 4, 4, 33, 49, -1, -1), new LineDash(2, 4, 4, 33, 49, 1, -1), new LineDash(2, 4, 4, 33, 49, -1, 1), new LineDash(2, 4, 4, 33, 49, 1, 1), new LineDash(2, 4, 4, 49, 1, -1, -1), new LineDash(2, 4, 4, 49, 1, 1, -1), new LineDash(2, 4, 4, 49, 1, -1, 1), new LineDash(2, 4, 4, 49, 1, 1, 1), new LineDash(2, 4, 4, 49, 17, -1, -1), new LineDash(2, 4, 4, 49, 17, 1, -1), new LineDash(2, 4, 4, 49, 17, -1, 1), new LineDash(2, 4, 4, 49, 17, 1, 1), new LineDash(2, 4, 4, 49, 33, -1, -1), new LineDash(2, 4, 4, 49, 33, 1, -1), new LineDash(2, 4, 4, 49, 33, -1, 1), new LineDash(2, 4, 4, 49, 33, 1, 1), new LineDash(2, 4, 4, 49, 49, -1, -1), new LineDash(2, 4, 4, 49, 49, 1, -1), new LineDash(2, 4, 4, 49, 49, -1, 1), new LineDash(2, 4, 4, 49, 49, 1, 1), new LineDash(3, 8, 8, 1, 1, -1, -1), new LineDash(3, 8, 8, 1, 1, 1, -1), new LineDash(3, 8, 8, 1, 1, -1, 1), new LineDash(3, 8, 8, 1, 1, 1, 1), new LineDash(3, 8, 8, 1, 257, -1, -1), new LineDash(3, 8, 8, 1, 257, 1, -1), new LineDash(3, 8, 8, 1, 257, -1, 1), new LineDash(3, 8, 8, 1, 257, 1, 1), new LineDash(3, 8, 8, 1, 513, -1, -1), new LineDash(3, 8, 8, 1, 513, 1, -1), new LineDash(3, 8, 8, 1, 513, -1, 1), new LineDash(3, 8, 8, 1, 513, 1, 1), new LineDash(3, 8, 8, 257, 1, -1, -1), new LineDash(3, 8, 8, 257, 1, 1, -1), new LineDash(3, 8, 8, 257, 1, -1, 1), new LineDash(3, 8, 8, 257, 1, 1, 1), new LineDash(3, 8, 8, 257, 257, -1, -1), new LineDash(3, 8, 8, 257, 257, 1, -1), new LineDash(3, 8, 8, 257, 257, -1, 1), new LineDash(3, 8, 8, 257, 257, 1, 1), new LineDash(3, 8, 8, 257, 513, -1, -1), new LineDash(3, 8, 8, 257, 513, 1, -1), new LineDash(3, 8, 8, 257, 513, -1, 1), new LineDash(3, 8, 8, 257, 513, 1, 1), new LineDash(3, 8, 8, 513, 1, -1, -1), new LineDash(3, 8, 8, 513, 1, 1, -1), new LineDash(3, 8, 8, 513, 1, -1, 1), new LineDash(3, 8, 8, 513, 1, 1, 1), new LineDash(3, 8, 8, 513, 257, -1, -1), new LineDash(3, 8, 8, 513, 257, 1, -1), new LineDash(3, 8, 8, 513, 257, -1, 1), new LineDash(3, 8, 8, 513, 257, 1, 1), new LineDash(3, 8, 8, 513, 513, -1, -1), new LineDash(3, 8, 8, 513, 513, 1, -1), new LineDash(3, 8, 8, 513, 513, -1, 1), new LineDash(3, 8, 8, 513, 513, 1, 1), new LineDash(4, 12, 12, 0, 0, -1, -1), new LineDash(4, 12, 12, 0, 0, 1, -1), new LineDash(4, 12, 12, 0, 0, -1, 1), new LineDash(4, 12, 12, 0, 0, 1, 1), new LineDash(5, 16, 16, 0, 0, -1, -1), new LineDash(5, 16, 16, 0, 0, 1, -1), new LineDash(5, 16, 16, 0, 0, -1, 1), new LineDash(5, 16, 16, 0, 0, 1, 1)};

   /**
    * Arguments come in the order type, minSize, maxSize, extra, offset, direction, sign, which
    * differs from the field declaration order, so TABLE rows must be read in this order.
    */
   public LineDash(int type, int minSize, int maxSize, int extra, int offset, int direction, int sign) {
      this.type = type;
      this.minSize = minSize;
      this.maxSize = maxSize;
      this.extra = extra;
      this.offset = offset;
      this.direction = direction;
      this.sign = sign;
   }
}
