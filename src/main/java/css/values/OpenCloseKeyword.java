/*
 * Maps "open" to 0 and "closed" to 1 in result[0], and nameOf returns the keyword for each code.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class OpenCloseKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames("open",
			"closed");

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
			// An unlisted token throws, so applyOption only returns true.
			default:
				throw new ArgumentException("value");
		}
	}

	@Override
	public String nameOf(final int value)
	{
		switch (value)
		{
			case 0:
				return ("open");
			case 1:
				return ("closed");
			// Codes other than 0 and 1 throw.
			default:				
				throw new ArgumentException("value");
		}
	}
}
