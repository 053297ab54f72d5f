/*
 * Parses the first three space-separated parts of a string as numbers in the invariant culture.
 */
package app.chart2;

import app.text.StringUtils;
import app.text.ValueConverter;
import globalization.CultureInfo;

public class TripleValueParser {
    public TripleValueParser(String inputString) {
        // Null or empty input skips parsing; otherwise fewer than three parts throw
        // ArrayIndexOutOfBoundsException.
        if (StringUtils.isNullOrEmpty(inputString)) {
            return;
        }

        final String[] parts = StringUtils.splitByChar(inputString, ' ');
        ValueConverter.parseDouble(parts[0], CultureInfo.invariantCulture);
        ValueConverter.parseDouble(parts[1], CultureInfo.invariantCulture);
        ValueConverter.parseDouble(parts[2], CultureInfo.invariantCulture);
    }
}
