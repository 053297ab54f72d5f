/*
 * Maps "none", "normal" and "spell-out" to 0, 1 and 2 in result[0], and nameOf maps those codes
 * back to the same keywords.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class SpeakNumeralKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"none", "normal", "spell-out");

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
			case 2:
				result[0] = 2;
				return true;
			// A token outside the list throws an ArgumentException; a code outside 0 to 2 does the
			// same in nameOf.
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
				return ("none");
			case 1:
				return ("normal");
			case 2:
				return ("spell-out");
			default:				
				throw new ArgumentException("value");
		}
	}
}
