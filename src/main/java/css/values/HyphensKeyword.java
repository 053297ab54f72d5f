/*
 * Maps the hyphens keywords "none", "manual" and "auto" to 0, 1 and 2 in applyOption, which writes
 * result[0], and maps those codes back in nameOf.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class HyphensKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"none", "manual", "auto");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// The lookup uses the token after StringUtils.toLower, and result needs at least one
		// element to receive the code.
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
				return ("none");
			case 1:
				return ("manual");
			case 2:
				return ("auto");
			default:				
				throw new ArgumentException("value");
		}
	}
}
