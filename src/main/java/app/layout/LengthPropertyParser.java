package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;

/**
 * Kind 4: a number followed at once by a unit identifier, e.g. "12px" or "2n".
 */
public final class LengthPropertyParser extends RegexStartMatcher {
    public LengthPropertyParser() {
        super(4, CssPatterns.dimensionPattern);
    }

    @Override
    public final Token buildResult(RegexMatcher matcher) {
        // dimensionPattern is "({num})({ident})": group 1 is the number, group 4 the unit.
        String number = matcher.getToken().group(1).text;
        double value = NumberFormats.parseDouble(number);
        if (Double.isNaN(value)) {
            return null;
        }
        String unit = ChartXmlWriter.unescapeString(matcher.getToken().group(4).text, false);
        return new TaggedValue(matcher.group(), number + unit, value, unit);
    }
}
