/*
 * Record carrying count and stride values on top of the header copied by BaseRecordObject; both
 * take part in equals.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;

public class CombineObject extends BaseRecordObject {
   public long count;
   public long stride;

   public CombineObject(RecordHeader header) {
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
         CombineObject other = (CombineObject)obj;
         result = defaultResult;
         if (super.matches(other)) {
            result = defaultResult;
            if (this.count == other.count && this.stride == other.stride) {
               result = true;
            }
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      // Only count feeds the hash, after truncation to int. Records that differ only in stride
      // therefore share a hash, which still keeps equal records hashing alike.
      return super.hashCode() * 397 ^ (int)this.count;
   }
}
