/*
 * Record that holds dataSize, dataOffset and flags values, a name, and two byte arrays, payload
 * and extra. equals compares all six after the inherited header part: the arrays through
 * byteArraysEqual and the name through equalsNullSafe. hashCode mixes the same six values in the
 * same order.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class DataObject extends AbstractRecord {
   public long dataOffset;
   public long dataSize;
   public byte[] extra;
   public long flags;
   public String name;
   public byte[] payload;

   public DataObject(RecordHeader header) {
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
         DataObject other = (DataObject)obj;
         result = defaultResult;
         if (super.matches(other)) {
            result = defaultResult;
            // The numeric fields are checked before the arrays, so a mismatch in a number ends the
            // comparison before any array is walked.
            if (this.dataSize == other.dataSize) {
               result = defaultResult;
               if (this.dataOffset == other.dataOffset) {
                  result = defaultResult;
                  if (this.flags == other.flags) {
                     result = defaultResult;
                     if (ArrayUtil.byteArraysEqual(this.payload, other.payload)) {
                        result = defaultResult;
                        if (StringUtils.equalsNullSafe(this.name, other.name)) {
                           result = defaultResult;
                           if (ArrayUtil.byteArraysEqual(this.extra, other.extra)) {
                              result = true;
                           }
                        }
                     }
                  }
               }
            }
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      // Each long is truncated to int before the XOR, and the running value is then multiplied by
      // 397; null arrays and a null name each add 0.
      int hash = (((super.hashCode() * 397 ^ (int)this.dataSize) * 397 ^ (int)this.dataOffset) * 397 ^ (int)this.flags) * 397;
      byte[] payload = this.payload;
      hash = (hash ^ (payload != null ? SystemArray.wrap(payload).hashCode() : 0)) * 397;
      String name = this.name;
      hash = (hash ^ (name != null ? name.hashCode() : 0)) * 397;
      byte[] extra = this.extra;
      return hash ^ (extra != null ? SystemArray.wrap(extra).hashCode() : 0);
   }
}
