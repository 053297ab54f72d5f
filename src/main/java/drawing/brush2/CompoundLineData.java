/*
 * Holds compound line values and a separate data size, with equality, a hash, a text form and a
 * size. The size relies on dataSize alone.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class CompoundLineData extends ObjectRecord {
   public float[] values;
   public int dataSize;

   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         CompoundLineData other = (CompoundLineData)obj;
         return ArrayUtil.floatArraysEqual(this.values, other.values) & this.dataSize == other.dataSize;
      }
   }

   @Override
   public String toString() {
      TextBuilder sb = new TextBuilder(null);
      float[] values = this.values;
      // values must not be null here, or the loop throws NullPointerException; every value, the
      // last one included, is followed by ", ".
      int count = values.length;

      for(int i = 0; i < count; i++) {
         float value = values[i];
         sb.appendFloat(value);
         sb.appendString(", ");
      }

      return StringUtils.format("CompoundLineData: [{0}], CompoundLineDataSize: {1}", sb, this.dataSize);
   }

   @Override
   public int size() {
      // Plain int arithmetic with four bytes per value plus four, using dataSize rather than
      // values.length; a dataSize of 5 gives 24.
      return 4 + 4 * this.dataSize;
   }

   @Override
   public int hashCode() {
      return 397 * (this.values != null ? SystemArray.wrap(this.values).hashCode() : 0) ^ this.dataSize;
   }
}
