package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.RegexMatcher;
import app.support.StringHelpers;

public final class ContentAttrHandler extends RegexStartMatcher
{
	public ContentAttrHandler()
	{
		super(5, TextRuleType.CONTENT);
	}

	@Override
	public final Token buildResult(RegexMatcher result)
	{
		// Quotes are stripped only when the first and last characters match and are both ' or ".
		// The value is unescaped after the quotes are removed.
		String s = result.getToken().lookup(TextRuleType.ATTRIBUTE).value;
		String value;

		// Strip matching surrounding quotes.
		if ((s.length() >= 2) && (s.charAt(0) == StringHelpers.charFromEnd(s, 1)))
		{
			if ((s.charAt(0) == '"')
					|| (s.charAt(0) == '\''))
			{
				value = StringHelpers.substringOffsetEnd(s, 2, 1, 1);
			}
			else
			{
				value = s;
			}
		}
		else
		{
			value = s;
		}

		value =  ChartXmlWriter.unescapeString(value, true);
		return (new NamedValue5(result.group(), value, this.ruleType));
	}
}
