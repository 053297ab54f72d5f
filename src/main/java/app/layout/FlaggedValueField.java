/*
 * Base for media features whose values match when they are percentages (type 5), of the automatic
 * kind, or carry the flag selected by inverted. Static helpers turn CSS values into plain doubles.
 */
package app.layout;

import app.codec2.MathUtil2;

public abstract class FlaggedValueField extends MediaFeature {
   public boolean inverted;

   public FlaggedValueField(String name, boolean inverted) {
      super(name, false, CssValue.DEFAULT_KIND);
      this.inverted = inverted;
   }

   @Override
   public final boolean matches(CssValue value) {
      return value.type == 5 || value.isKind(CssValue.AUTO_KIND) || value.hasFlag(this.inverted);
   }

   public static double resolveValue(CssValue value, double base) {
      double result;
      if (value.type == 5) {
         // A percentage is taken of base: 50 percent of a base of 200 gives 50 * 200 / 100 = 100.
         result = ((PercentLength)value).percent * base / 100.0;
      } else {
         result = CssUtil2.resolveLength(value);
         // -1.7976931348623157E308 is the negative of Double.MAX_VALUE, used as a no-length
         // result; it is turned into 0 so callers get a usable number instead of a huge negative
         // one.
         if (MathUtil2.sameValue(result, -1.7976931348623157E308)) {
            result = 0.0;
         }
      }

      return result;
   }

   public static double lengthOrZero(ObjectSequence sequence) {
      double length = CssUtil2.lengthOf(sequence);
      return MathUtil2.sameValue(length, -1.7976931348623157E308) ? 0.0 : length;
   }
}
