/*
 * Matches text with the CSS id pattern and turns each match into a NamedValue5 token that holds
 * the raw match and its unescaped name.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.RegexMatcher;

public final class ExtractedTextParser extends RegexStartMatcher {
    public ExtractedTextParser() {
        super(7, CssPatterns.idPattern);
    }

    @Override
    public final app.layout.Token buildResult(RegexMatcher matcher) {
        String value = matcher.group();
        // Drops the first character of the match. An empty match is passed on unchanged, so
        // substring(1) is never called on an empty string.
        String text = value.length() > 0 ? value.substring(1) : value;
        text = ChartXmlWriter.unescapeString(text, false);
        // The token keeps the full match, first character included, beside the unescaped text.
        return new NamedValue5(matcher.group(), text, capacity);
    }
}
