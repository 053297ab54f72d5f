/*
 * Accepts null or empty input. Otherwise it splits on spaces and throws InvalidOperationException
 * for fewer than two parts. It then runs the first part through the CSS length parser and the
 * second through an invariant-culture double parse, ignoring any extra parts.
 */
package app.chart2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;
import globalization.CultureInfo;

public class ValueParser {
   public ValueParser(String value) {
      if (!StringUtils.isNullOrEmpty(value)) {
         String[] parts = StringUtils.splitByChar(value, ' ');
         if (parts.length < 2) {
            throw new InvalidOperationException();
         } else {
            CssValues.parseLengthToPoints(parts[0]);
            ValueConverter.parseDoubleWithCulture(parts[1], CultureInfo.invariantCulture);
         }
      }
   }
}
