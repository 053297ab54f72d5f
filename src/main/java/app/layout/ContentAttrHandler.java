/*
 * Turns a CSS url match into a NamedValue5: group 1's text loses one pair of matching quotes, is
 * unescaped, and is stored with the whole match and capacity.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.RegexMatcher;

public final class ContentAttrHandler extends RegexStartMatcher
{
	public ContentAttrHandler()
	{
		super(5, CssPatterns.urlPattern);
	}

	@Override
	public final Token buildResult(RegexMatcher result)
	{
		String s = result.getToken().group(1).text;
		String value;

		// Strip matching surrounding quotes.
		if ((s.length() >= 2) && (s.charAt(0) == s.charAt(s.length() - 1)))
		{
			if ((s.charAt(0) == '"')
					|| (s.charAt(0) == '\''))
			{
				value = s.substring(1, s.length() - 1);
			}
			else
			{
				// Equal ends that are not quotes, as in xabx, stay.
				value = s;
			}
		}
		else
		{
			value = s;
		}

		value =  ChartXmlWriter.unescapeString(value, true);
		return (new NamedValue5(result.group(), value, this.capacity));
	}
}
