/*
 * A CSS percentage of value type 5 that writes itself as its number passed through
 * formatTwoDecimals, followed by a percent sign.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.NumberFormats;

public final class PercentLength extends CssValue {
   public double percent;

   public PercentLength(double percent) {
      super(5, percent);
      this.percent = percent;
   }

   @Override
   public final double getNumber() {
      return this.percent;
   }

   @Override
   public final void appendTo(StringBuilder b) {
      String v = NumberFormats.formatTwoDecimals(this.percent);
      StringFormatter.appendFormatted(b, "{0}%", v);
   }
}
