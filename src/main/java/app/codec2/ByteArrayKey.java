/*
 * Wraps a byte array so it can act as a hash-map key compared by content rather than by array
 * identity. Both equals and hashCode read the current bytes, so the array must not change while
 * the key is in a map.
 */
package app.codec2;

public final class ByteArrayKey {
   public byte[] bytes;

   public ByteArrayKey(byte[] bytes) {
      if (bytes == null) {
         bytes = new byte[10];
      }

      this.bytes = bytes;
   }

   @Override
   public final boolean equals(Object other) {
      if (RuntimeHelpers.isSameRef(null, other)) {
         return false;
      } else if (RuntimeHelpers.isSameRef(this, other)) {
         return true;
      } else if (other.getClass() != ByteArrayKey.class) {
         return false;
      } else {
         ByteArrayKey otherKey = (ByteArrayKey)other;
         return ArrayUtils2.equalsBytes(this.bytes, otherKey.bytes);
      }
   }

   @Override
   public final int hashCode() {
      byte[] data = this.bytes;
      int length = data.length;
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         // Multiplies, then xors in the unsigned byte; for {1, 2}: 0*397^1 = 1, then 1*397^2 =
         // 399.
         hash = hash * 397 ^ data[index] & 255;
      }

      return hash;
   }
}
