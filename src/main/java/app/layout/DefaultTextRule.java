/*
 * Matches an identifier at the start of input and turns it into a NamedValue5 holding both the raw
 * and the unescaped text.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.RegexMatcher;

public final class DefaultTextRule extends RegexStartMatcher {
    public DefaultTextRule() { super(0, CssPatterns.identPattern); }

    @Override
    public final Token buildResult(RegexMatcher matcher) 
    {
        String text = ChartXmlWriter.unescapeString(matcher.group(), false);
        return new NamedValue5(matcher.group(), text, capacity);
    }
}
