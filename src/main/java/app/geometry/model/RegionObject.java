/*
 * Record holding a width and a height beyond the inherited header; both take part in equals and
 * hashCode.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;

public class RegionObject extends AbstractRecord {
   public int height;
   public int width;

   public RegionObject(RecordHeader header) {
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
         RegionObject other = (RegionObject)obj;
         result = defaultResult;
         if (super.matches(other)) {
            result = defaultResult;
            if (this.width == other.width) {
               result = defaultResult;
               if (this.height == other.height) {
                  result = true;
               }
            }
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      int hash = super.hashCode();
      // With an inherited hash of 0, width 2 and height 3, this gives (0 ^ 2) * 397 = 794, then
      // 794 ^ 3 = 793.
      return (hash * 397 ^ this.width) * 397 ^ this.height;
   }
}
