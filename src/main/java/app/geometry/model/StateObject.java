/*
 * Record holding one mode value beyond the inherited header; mode is used by equals and hashCode.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;

public class StateObject extends AbstractRecord {
   public long mode;

   public StateObject(RecordHeader header) {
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
         StateObject other = (StateObject)obj;
         result = defaultResult;
         if (super.matches(other)) {
            result = defaultResult;
            if (this.mode == other.mode) {
               result = true;
            }
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      // mode is truncated to int, so a mode of 4294967298 hashes like 2, while equals still tells
      // the two apart.
      return super.hashCode() * 397 ^ (int)this.mode;
   }
}
