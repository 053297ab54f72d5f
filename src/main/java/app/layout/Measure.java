/*
 * Holds an x/y pair and a time value. Equality adds an exact time match and approximate x and y
 * matches to the inherited check. The hash uses only the fixed key 14 and the time, because
 * near-equal coordinates could otherwise hash differently.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class Measure extends GeomEntry {
   public double xValue;
   public double yValue;
   public CircularTime time = new CircularTime(0.0D);


   @Override
   public final boolean equals(Object obj) {
      if(!super.equals(obj)) {
         return false;
      } else {
         Measure other = (Measure)obj;
         return ChartXmlWriter.equalsOrBothNull(other.time, this.time) && MathUtil2.approxEquals(other.xValue, this.xValue) && MathUtil2.approxEquals(other.yValue, this.yValue);
      }
   }

   @Override
   public final int hashCode() {
      return this.key() ^ this.time.hashCode();
   }

   @Override
   public final int key() {
      return 14;
   }
}
