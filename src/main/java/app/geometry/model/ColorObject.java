/*
 * Record type holding one ColorRef beside its inherited header fields; equals, hashCode and
 * toString each combine the inherited result with the colour.
 */
package app.geometry.model;

import app.image.header.ColorRef;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ColorObject extends AbstractRecord {
   public ColorRef color;

   public ColorObject(RecordHeader header) {
      super(header);
   }

   @Override
   public boolean equals(Object obj) {
      boolean result = ValueConverter.referenceEquals((Object)null, obj);
      boolean defaultResult = false;
      if (result) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         ColorObject other = (ColorObject)obj;
         result = defaultResult;
         // The inherited part must match before the colour is looked at, so a header mismatch
         // alone makes the records unequal.
         if (super.matches(other)) {
            result = defaultResult;
            if (ValueConverter.objectsEqual(this.color, other.color)) {
               result = true;
            }
         }

         return result;
      }
   }

   @Override
   public String toString() {
      return StringUtils.format("{0}, Color: {1}", super.toString(), this.color);
   }

   @Override
   public int hashCode() {
      // Scaled by 397 and XORed with the colour hash, or 0 when color is null. An inherited hash
      // of 1 with no colour yields 397.
      int hash = super.hashCode() * 397;
      ColorRef color = this.color;
      int colorHash;
      if (color != null) {
         colorHash = color.hashCode();
      } else {
         colorHash = 0;
      }

      return hash ^ colorHash;
   }
}
