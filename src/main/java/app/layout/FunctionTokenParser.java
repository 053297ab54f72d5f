/*
 * Recognises a function token in CSS source: an identifier at the given position followed directly
 * by '('. It is returned as a NamedValue5 whose name keeps the '(' and whose value is the
 * unescaped identifier.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.NameMatcher;
import app.helpers.Calculations;
import java.util.regex.Matcher;

public final class FunctionTokenParser extends LookupFactory
    {
    public NameMatcher functionPattern = new NameMatcher("\\G" + CssPatterns.identPattern, 66);

    public FunctionTokenParser()
        {
        super(23);
        }

    @Override
    public final Token createEntry(String source, int position)
		{
        Matcher m = this.functionPattern.pattern.matcher(source);
		Matcher m2 = m;
		m.region(position, source.length());
		boolean hasName = m2.lookingAt();

        // \G anchors the match at position, so "rgb(1)" read at 0 yields name "rgb(". A missing
        // identifier, a source that ends right after it, or any other next character gives null.
        if (hasName == false || (hasName ? m2.group() : "").length() + position >= source.length() || source.charAt((hasName ? m2.group() : "").length() + position) != '(')
            return null;

        String name = hasName ? m2.group() : "";
        String value = ChartXmlWriter.unescapeString(name, false);
		
		name = Calculations.concatSimple(name, "(");

		return new NamedValue5(name, value, this.capacity);
		}
    }
