/*
 * Holds focus scale factors for X and Y plus a count, with a fixed size, equality, a hash and a
 * text form.
 */
package drawing.brush2;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public final class FocusScaleData extends ObjectRecord {
   public float focusScaleX;
   public float focusScaleY;
   public long focusScaleCount;

   @Override
   public int size() {
      // Always 12: two four-byte floats and a four-byte count.
      return 12;
   }

   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ObjectConverter.isInstanceOfType(obj, FocusScaleData.class)) {
         FocusScaleData other = (FocusScaleData)obj;
         // Floats are compared through floatEquals and not through ==, and all three comparisons
         // are always evaluated.
         boolean equal = ValueConverter.floatEquals(this.focusScaleX, other.focusScaleX);
         equal = equal & ValueConverter.floatEquals(this.focusScaleY, other.focusScaleY);
         equal = equal & this.focusScaleCount == other.focusScaleCount;
         return equal;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int result = ValueConverter.hashFloat(this.focusScaleX);
      result = 397 * result ^ ValueConverter.hashFloat(this.focusScaleY);
      // Hashes X, then Y, then the count cut down to its low 32 bits, each step multiplied by 397.
      return 397 * result ^ (int)this.focusScaleCount;
   }

   @Override
   public String toString() {
      return StringUtils.format("FocusScaleX: {0}, FocusScaleY: {1}, FocusScaleCount: {2}", this.focusScaleX, this.focusScaleY, this.focusScaleCount);
   }
}
