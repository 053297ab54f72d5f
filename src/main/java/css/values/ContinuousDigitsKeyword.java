/*
 * Reads "continuous" or "digits" into a code in result[0], and writes the code back as a keyword
 * through nameOf.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ContinuousDigitsKeyword extends KeywordValueParser
{
	/**
	 * The stored codes are the reverse of the list positions. "continuous" at index 0 becomes 1,
	 * and nameOf(1) returns "continuous" again.
	 */
	public static final AttributeNames keywords = new AttributeNames(
			"continuous", "digits");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// "continuous" is stored as 1, "digits" as 0
		switch (keywords.indexOf(StringUtils.toLower(token)))
		{
			case 0:
				result[0] = 1;
				return true;
			case 1:
				result[0] = 0;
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
				return ("digits");
			case 1:
				return ("continuous");
			default:				
				throw new ArgumentException("value");
		}
	}
}
