/*
 * Maps "once" to 0 and "always" to 1 through applyOption, which writes result[0], and maps them
 * back through nameOf.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class OnceAlwaysKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"once", "always");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// The lookup runs on the token after StringUtils.toLower.
		switch (keywords.indexOf(StringUtils.toLower(token)))
		{
			case 0:
				result[0] = 0;
				return true;
			case 1:
				result[0] = 1;
				return true;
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
				return ("once");
			case 1:
				return ("always");
			// Any code other than 0 or 1 throws rather than returning null.
			default:				
				throw new ArgumentException("value");
		}
	}
}
