/*
 * Writes each int of an array as one int32 after rearranging its bytes.
 */
package app.pixels2;

import app.io2.BinaryWriter;

public class ColorWriter extends Writer2 {
   public static void writeArgb(BinaryWriter output, int[] rgb) {
      int[] colors = rgb;
      int length = rgb.length;

      for (int index = 0; index < length; ++index) {
         int x = colors[index];
         // Bytes 0 and 2 are swapped, byte 1 stays in place and the top byte is cleared. For
         // example, 0x11223344 is written as 0x00443322.
         output.writeInt32(x >> 16 & 255 | (x & 255) << 16 | 65280 & x);
      }

   }
}
