/*
 * Record holding one alignmentMode value beyond the inherited header, compared, hashed and printed
 * along with it.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class TextAlignmentObject extends AbstractRecord {
   public long alignmentMode;

   public TextAlignmentObject(RecordHeader header) {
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
         TextAlignmentObject other = (TextAlignmentObject)obj;
         result = defaultResult;
         if (super.matches(other)) {
            result = defaultResult;
            if (this.alignmentMode == other.alignmentMode) {
               result = true;
            }
         }

         return result;
      }
   }

   @Override
   public String toString() {
      // alignmentMode prints as its raw number, not as an enum name.
      return StringUtils.format("{0}, TextAlignmentMode: {1}", super.toString(), this.alignmentMode);
   }

   @Override
   public int hashCode() {
      // An inherited hash of 1 and an alignmentMode of 6 give 397 ^ 6 = 395.
      return super.hashCode() * 397 ^ (int)this.alignmentMode;
   }
}
