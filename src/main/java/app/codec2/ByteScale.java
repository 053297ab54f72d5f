/*
 * Holds a buffer with source and target references, and scales small integers to a byte.
 */
package app.codec2;

public final class ByteScale {

   public byte[] buffer;
   public TextMetrics source;
   public ObjectTable3 target;

   public ByteScale(TextMetrics sourceFont, ObjectTable3 destStream) {
      source = sourceFont;
      target = destStream;
   }

   public static byte toScaledByte(int value) {
            // Takes the ceiling of value/31 times 255, so 1 to 31 give 255, stored as (byte)-1,
            // and 0 gives 0.
            return (byte)((Math.ceil((double)value / 31D) * 255D));
   }
}
