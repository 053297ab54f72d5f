/*
 * Record type that carries a single box rectangle on top of its inherited header fields, and
 * compares, hashes and prints it together with them.
 */
package app.geometry.model;

import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class BoxObject extends BaseRecordAbstractTwo {
   public Rectangle box;

   public BoxObject(RecordHeader header) {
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
         BoxObject other = (BoxObject)obj;
         result = defaultResult;
         if (super.matches(other)) {
            result = defaultResult;
            if (ValueConverter.objectsEqual(this.box, other.box)) {
               result = true;
            }
         }

         return result;
      }
   }

   @Override
   public String toString() {
      return StringUtils.format("{0}, Box: {1}", super.toString(), this.box);
   }

   @Override
   public int hashCode() {
      // The inherited hash is scaled by 397 and XORed with the box hash, or 0 for a null box. An
      // inherited hash of 2 with no box gives 794.
      int hash = super.hashCode() * 397;
      Rectangle box = this.box;
      int boxHash;
      if (box != null) {
         boxHash = box.hashCode();
      } else {
         boxHash = 0;
      }

      return hash ^ boxHash;
   }
}
