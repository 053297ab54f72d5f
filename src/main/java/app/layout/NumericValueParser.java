/*
 * Matches a CSS number at the start of the input and turns it into a NumberToken holding both the
 * matched text and its double value.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;

public final class NumericValueParser extends RegexStartMatcher {
    public NumericValueParser() {
        super(2, CssPatterns.numberPattern);
    }

    @Override
    public final Token buildResult(RegexMatcher matcher) {
        double value = NumberFormats.parseDouble(matcher.group());
        // A NaN parse result gives null, so no token is produced.
        if (!Double.isNaN(value)) {
            return new NumberToken(matcher.group(), value);
        }
        return null;
    }
}
