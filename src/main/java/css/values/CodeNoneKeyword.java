/*
 * Two-way mapping between "code"/"none" and 0/1. applyOption writes the index into result[0], and
 * nameOf returns the keyword for a code.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class CodeNoneKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames("code",
			"none");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		switch (keywords.indexOf(StringUtils.toLower(token)))
		{
			case 0:
				result[0] = 0;
				return true;
			case 1:
				result[0] = 1;
				return true;
			// A token that matches neither keyword after StringUtils.toLower throws rather than
			// returning false.
			default:
				throw new ArgumentException("token");
		}
	}

	@Override
	public String nameOf(final int value)
	{
		switch (value)
		{
			case 0:
				return ("code");
			case 1:
				return ("none");
			default:				
				throw new ArgumentException("value");
		}
	}
}
