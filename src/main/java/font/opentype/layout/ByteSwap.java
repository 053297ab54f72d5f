package font.opentype.layout;

public class ByteSwap {
   /**
    * Example: 0x8001 becomes 0x0180, while 0x1234 is returned unchanged.
    */
   public static int swap16(int x) {
      int low = x & '\uffff';
      // only values with the high bit set are swapped; others are returned unchanged
      return (low & 0x8000) != 0 ? ((low & 255) << 8 | (low & '\uff00') >> 8) & '\uffff' : x;
   }
}
