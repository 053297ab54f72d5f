/*
 * Adds one 32-bit word per started group of four bytes and keeps the sum in 32 bits; for example,
 * length 6 reads two words.
 */
package font.opentype.layout;

public class TableChecksum {
   public static long computeChecksum(ByteReader byteReader, int length) {
      long sum = 0L;

      for(int i = 0; i < length; i += 4) {
         long value = byteReader.readUInt32() & 4294967295L;
         sum = (sum & 4294967295L) + value & 4294967295L;
      }

      return sum;
   }
}
