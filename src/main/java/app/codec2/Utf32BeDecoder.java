/*
 * Reads 32-bit values most significant byte first, so bytes 00 00 00 41 give 65.
 */
package app.codec2;

public final class Utf32BeDecoder extends Utf32Detector {
   @Override
   public final int readInt(byte[] data, int offset) {
      return (data[offset + 0] & 255 & 255) << 24 | (data[offset + 1] & 255 & 255) << 16 | (data[offset + 2] & 255 & 255) << 8 | data[offset + 3] & 255 & 255;
   }

   @Override
   public final String getKind() {
      return "UTF-32BE";
   }
}
