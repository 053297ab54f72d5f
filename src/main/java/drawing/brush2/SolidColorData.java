/*
 * Holds a single ARGB color, with a fixed size, equality, a hash and a text form based only on
 * that color.
 */
package drawing.brush2;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public final class SolidColorData extends AbstractRecordData {
   public ArgbColor color;

   @Override
   public int size() {
      // an ARGB color takes four bytes
      return 4;
   }

   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ObjectConverter.isInstanceOfType(obj, SolidColorData.class)) {
         SolidColorData other = (SolidColorData)obj;
         return ValueConverter.objectsEqual(this.color, other.color);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // A null color hashes to zero.
      return this.color != null ? this.color.hashCode() : 0;
   }

   @Override
   public String toString() {
      return StringUtils.format("SolidColor: {0}", this.color);
   }
}
