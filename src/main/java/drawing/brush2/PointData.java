/*
 * Holds an integer point, with a fixed size, equality and a hash over its two coordinates.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;

public class PointData extends OptionalData {
   public int pointX;
   public int pointY;

   @Override
   public int size() {
      // Two four-byte ints.
      return 8;
   }

   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         PointData other = (PointData)obj;
         return this.pointX == other.pointX & this.pointY == other.pointY;
      }
   }

   @Override
   public int hashCode() {
      // Multiplication binds before XOR, so (1, 2) gives 397 ^ 2 = 399.
      return 397 * this.pointX ^ this.pointY;
   }
}
