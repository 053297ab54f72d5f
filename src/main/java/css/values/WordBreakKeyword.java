/*
 * Maps "normal", "break-all" and "keep-all" to 0, 1 and 2 in result[0] through applyOption, and
 * back to the keywords through nameOf.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class WordBreakKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"normal", "break-all", "keep-all");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// The code is the token's position in keywords after StringUtils.toLower; a token that is
		// not listed throws.
		switch (keywords.indexOf(StringUtils.toLower(token)))
		{
			case 0:
				result[0] = 0;
				return true;
			case 1:
				result[0] = 1;
				return true;
			case 2:
				result[0] = 2;
				return true;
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
				return ("normal");
			case 1:
				return ("break-all");
			case 2:
				return ("keep-all");
			default:				
				throw new ArgumentException("value");
		}
	}
}
