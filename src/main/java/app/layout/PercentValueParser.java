/*
 * Turns a percentage match such as "12.5%" into a numeric token holding 12.5 and the original
 * text; text that parses to NaN yields null.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;

final public class PercentValueParser extends RegexStartMatcher {
   public PercentValueParser() {
      super(3, CssPatterns.percentagePattern);
   }

   @Override
   final public Token buildResult(final RegexMatcher match) {
      final double value = NumberFormats.parseDouble(match.group().replace("%", ""));

      if (!Double.isNaN(value)) {
         return new NumericProperty(match.group(), value);
      }

      return null;
   }
}
