/*
 * Turns a match of CssPatterns.classPattern into a NamedValue5 that holds both the raw match and
 * its unescaped text.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.RegexMatcher;

public final class FieldInstruction extends RegexStartMatcher
{
    public FieldInstruction()
    {
        super(6, CssPatterns.classPattern);
    }

    @Override
    public final Token buildResult(final RegexMatcher r)
    {
        String s = r.group();
        // Drops the first matched character, so "xabc" becomes "abc"; an empty match is left alone
        // so that substring cannot fail.
        s = ((s.length() > 0) ? s.substring(1) : s);
        s = ChartXmlWriter.unescapeString(s, false);
        return new NamedValue5(r.group(), s, this.capacity);
    }
}
