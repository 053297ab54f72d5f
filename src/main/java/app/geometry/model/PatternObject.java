/*
 * Record type extending RecordHeader directly, holding flags, count, stride, a byte data array, an
 * int indices array and a ColorRef items array. It can be built from another header, which copies
 * type, size, offset and definition. It can also be built from a Metafile definition alone, which
 * leaves the other header fields at zero.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import f.g.b.yf0.metafile.Metafile;
import app.image.header.ColorRef;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PatternObject extends RecordHeader {
   public byte[] data;
   public long flags;
   public long count;
   public int[] indices;
   public ColorRef[] items;
   public long stride;

   public PatternObject(RecordHeader header) {
      super(header);
   }

   public PatternObject(Metafile definition) {
      super(definition);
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
         PatternObject other = (PatternObject)obj;
         result = defaultResult;
         // This is RecordHeader.matches, which compares type, size and offset but not definition.
         if (super.matches(other)) {
            result = defaultResult;
            if (this.count == other.count) {
               result = defaultResult;
               if (this.flags == other.flags) {
                  result = defaultResult;
                  // The arrays are compared element by element through the ArrayUtil helpers.
                  if (ArrayUtil.byteArraysEqual(this.data, other.data)) {
                     result = defaultResult;
                     if (ArrayUtil.arrayEquals(this.indices, other.indices)) {
                        result = defaultResult;
                        if (ArrayUtil.objectArraysEqual(this.items, other.items)) {
                           result = defaultResult;
                           if (this.stride == other.stride) {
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
      // Mixes count and flags, each truncated to int, then indices, items and stride; null arrays
      // add 0. Because equals still checks data, two records differing only there share a hash yet
      // stay unequal.
      int hash = ((super.hashCode() * 397 ^ (int)this.count) * 397 ^ (int)this.flags) * 397;
      int[] indices = this.indices;
      // the data array adds nothing to the hash
      hash = ((hash ^ 0) * 397 ^ (indices != null ? SystemArray.wrap(indices).hashCode() : 0)) * 397;
      ColorRef[] items = this.items;
      return (hash ^ (items != null ? SystemArray.wrap(items).hashCode() : 0)) * 397 ^ (int)this.stride;
   }
}
