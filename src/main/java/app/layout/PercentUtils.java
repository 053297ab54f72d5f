/*
 * Converts between numbers and text. A percentage such as "12.5%" is stored as 0.125, and a plain
 * number is read in units 100000 times the stored value. Parsing returns a caller-supplied default
 * when the text does not convert, and raises the parse state's level whenever a percentage is
 * found.
 */
package app.layout;

import app.codec2.MathUtil;
import app.codec2.NameMatcher;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;

public final class PercentUtils {
   public static NameMatcher PERCENT_PATTERN = new NameMatcher("-?[0-9]+(\\.[0-9]+)?%", 0);

   public static boolean isPercentString(String s) {
      // find() accepts a percentage anywhere in the text, such as "x 5%", while the value is taken
      // only when matches() succeeds on the whole string.
      return StringUtil.hasText(s) && PERCENT_PATTERN.pattern.matcher(s).find();
   }

   public static String formatPercent(double value, boolean asPercent) {
      return asPercent ? NumberFormats.formatNineSignificant(value * 100.0) + "%" : NumberFormats.formatFixedDigits(toScaledUnits(value), 0);
   }

   public static double roundValue(double value) {
      return MathUtil.roundWithMode(value, 5, 1);
   }

   public static double parseNumberWithDefault(String s, double defaultValue, ParseState state) {
      if (isPercentString(s)) {
         if (state != null) {
            state.ensureMinimumLevel();
         }

         if (PERCENT_PATTERN.pattern.matcher(s).matches()) {
            // Example: "12.5%" drops its "%" and gives 12.5 / 100 = 0.125; "5% off" passes find
            // but fails matches, so the default is returned.
            defaultValue = NumberFormats.parseDoubleSafe(s.substring(0, s.length() - 1)) / 100.0;
         }

         return defaultValue;
      } else {
         double parsed = NumberFormats.parseDouble(s);
         if (!Double.isNaN(parsed)) {
            // Plain numbers are divided by 100000, so "50000" gives 0.5; unparsable text leaves
            // the default.
            defaultValue = fromScaledUnits(parsed);
         }

         return defaultValue;
      }
   }

   public static double parseNumber(String s, ParseState state) {
      return parseNumberWithDefault(s, 0.0, state);
   }

   public static double toPercentScale(double value) {
      // Equivalent to multiplying by 100, so 0.25 gives 25.
      return value * 1000.0 / 10.0;
   }

   public static double toScaledUnits(double value) {
      return value * 100000.0;
   }

   public static double fromScaledUnits(double value) {
      return value / 100000.0;
   }

   public static String format(double value, boolean asPercent) {
      return formatPercent(value, asPercent);
   }
}
