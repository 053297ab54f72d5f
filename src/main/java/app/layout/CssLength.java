/*
 * Represents a CSS length as a number plus an integer unit code. It writes the length as
 * two-decimal text with a unit suffix, compares lengths within a small tolerance, and converts
 * them to points for layout.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;

public class CssLength extends CssValue {
   public double value;
   public int unit;

   public CssLength(double value, int unit) {
      super(4, value);
      this.value = value;
      this.unit = unit;
   }

   @Override
   public final double getNumber() {
      return this.value;
   }

   @Override
   public final void appendTo(StringBuilder builder) {
      Object[] args = new Object[2];
      args[0] = NumberFormats.formatTwoDecimals(this.value);
      String suffix;
      // Unit 0 and any code outside 1–9 get an empty suffix, so such a length prints as a bare
      // number.
      switch(this.unit) {
      case 1:
         suffix = "in";
         break;
      case 2:
         suffix = "cm";
         break;
      case 3:
         suffix = "mm";
         break;
      case 4:
         suffix = "pt";
         break;
      case 5:
         suffix = "pc";
         break;
      case 6:
         suffix = "px";
         break;
      case 7:
         suffix = "em";
         break;
      case 8:
         suffix = "ex";
         break;
      case 9:
         suffix = "rem";
         break;
      default:
         suffix = "";
      }

      args[1] = suffix;
      StringFormatter.appendFormatted(builder, "{0}{1}", args);
   }

   @Override
   public final boolean isEqualTo(CssValue other) {
      if(!(other instanceof CssLength)) {
         return false;
      } else {
         CssLength length = (CssLength)other;
         // Values within 0.005 of each other count as equal, which matches the two-decimal output:
         // 1.001 and 1.003 in the same unit compare equal.
         return MathUtil2.nearlyEqual(this.value, length.value, 0.005D) && this.unit == length.unit;
      }
   }

   public final boolean isFontRelative() {
      return this.unit == 7 || this.unit == 8 || this.unit == 9;
   }

   @Override
   public int hashCode() {
      return super.hashCode() * 397 ^ this.unit;
   }

   /**
    * Absolute units scale at 72 points per inch: 2 cm gives about 56.69 pt and 3 pc gives 36 pt.
    * Points, font-relative units and unknown codes return the raw number unconverted.
    */
   public final double toPoints() {
      double points;
      switch(this.unit) {
      case 0:
         return this.value;
      case 1:
         points = this.value * 72.0D;
         break;
      case 2:
         points = this.value * 28.34645669291339D;
         break;
      case 3:
         points = this.value * 2.834645669291339D;
         break;
      case 4:
         return this.value;
      case 5:
         points = this.value * 12.0D;
         break;
      case 6:
         return FontUtils.pixelsToPoints(this.value);
      case 7:
      case 8:
      case 9:
         return this.value;
      default:
         return this.value;
      }

      return points;
   }
}
