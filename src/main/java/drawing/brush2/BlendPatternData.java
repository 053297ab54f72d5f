/*
 * Holds blend positions together with a separately stored count, and gives a text form, a size,
 * equality and a hash over both. The size is computed from the count field, not from the array
 * length, so the two must be kept in step.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class BlendPatternData extends ObjectRecord {
   public float[] positions;
   public long positionCount;

   @Override
   public String toString() {
      TextBuilder sb = new TextBuilder(null);
      float[] positions = this.positions;
      int count = positions.length;

      for(int i = 0; i < count; i++) {
         float position = positions[i];
         sb.appendString(StringUtils.concatStrings(ValueConverter.formatFloatInvariantText(position), ", "));
      }

      return StringUtils.format("BlendPositions: [{0}], PositionCount: {1}", sb, this.positionCount);
   }

   @Override
   public int size() {
      // The count is read as an unsigned 32-bit value, times four, wrapped to 32 bits, plus four
      // for the count itself; three positions give 4 + 12 = 16.
      return (int)(4L + ((this.positionCount & 4294967295L) * 4L & 4294967295L));
   }

   /**
    * other must not be null; the arrays and the count both have to match, and because & does not
    * short-circuit every comparison runs.
    */
   public final boolean isEqualTo(BlendPatternData other) {
      boolean equal = ArrayUtil.floatArraysEqual(this.positions, other.positions);
      equal = equal & this.positionCount == other.positionCount;
      return equal;
   }

   @Override
   public int hashCode() {
      int result = this.positions != null ? SystemArray.wrap(this.positions).hashCode() : 0;
      return 397 * result ^ (int)this.positionCount;
   }
}
