/*
 * Holds a number as text and evaluates it as a plain number, a measure, or a guide value looked up
 * by name.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtil;

public final class NumberValue3 implements Cloneable {
   public String value;

   public final NumberValue3 copy() {
      try {
         return (NumberValue3)this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * Strings without text are stored as "0".
    */
   public NumberValue3(String str) {
      if (!StringUtil.hasText(str)) {
         this.value = "0";
      } else {
         this.value = str;
      }

   }

   public NumberValue3(double d) {
      this.value = NumberFormats.format(d);
   }

   /**
    * Tries NumberFormats.parse, then AttributeReader.parseMeasure, then the resolver's guide
    * value. A NaN result at each of the first two steps means that step failed.
    */
   public final double evaluate(GuideSet resolver) {
      double d = NumberFormats.parse(this.value);
      if (!Double.isNaN(d)) {
         return d;
      } else {
         double measure = AttributeReader.parseMeasure(this.value, 9, null);
         return !Double.isNaN(measure) ? measure : resolver.getGuideValue(this.value);
      }
   }
}
