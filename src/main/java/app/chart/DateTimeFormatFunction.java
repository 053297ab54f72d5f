/*
 * Formats one date or time part, chosen by the first letter of the pattern, as a plain number.
 * formatScaled lets the parent format first and, only for a type-7 result, replaces the text with
 * that part's number, passed through the context's digit filter when one is set.
 */
package app.chart;

public class DateTimeFormatFunction extends DatePatternWriter {
   public char formatChar;

   public DateTimeFormatFunction(MarkupParser parser, String pattern) {
      super(parser);
      // lower-case the first pattern letter
      this.formatChar = (char)(pattern.charAt(0) | 32);
   }

   @Override
   public FormatResult formatScaled(GlyphStyle style, DateValue date, double scale, boolean round) {
      DateValue adjusted = date;
      // With rounding on, dates past the default value go to decimal formatting instead. Other
      // dates move half a second forward, so a time at 59.5 seconds or later counts as the next
      // second.
      if (round) {
         if (date.compareTo(DatePatternWriter.defaultValue) > 0) {
            return this.formatDecimal(style, date);
         }

         adjusted = date.addMillis(500.0D);
      }

      FormatResult result = super.formatScaled(style, adjusted, scale, round);
      if (result.type != 7) {
         return result;
      } else {
         char part = this.formatChar;
         int number;
         // The year is reduced to two digits, e.g. 2024 gives 24; any letter other than y, m, d or
         // h reads the seconds.
         if (part == 'y') {
            number = adjusted.getYear();
            number %= 100;
         } else {
            if (part == 'm') {
               number = adjusted.getMonth();
            } else if (part == 'd') {
               number = adjusted.getDay();
            } else if (part == 'h') {
               number = adjusted.getHour();
            } else {
               number = adjusted.getSecond();
            }

         }

         String text = Integer.toString(number);
         TextFilter digits = super.context.getUnderlineStyle();
         // Digits are mapped only under a [DBNumN] tag.
         result.setText(3, digits != null ? digits.apply(text) : text);
         return result;
      }
   }
}
