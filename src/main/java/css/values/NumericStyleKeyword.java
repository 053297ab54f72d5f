/*
 * Converts the numeric-style keywords to stored codes and back. applyOption maps the token's list
 * position to a code in result[0], and nameOf maps the code back to the keyword, so the two
 * switches must stay in step.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class NumericStyleKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"alpha", "alphanumeric", "digits", "latin", "numeric");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// keyword order is alphabetical; the stored values follow nameOf
		switch (keywords.indexOf(StringUtils.toLower(token)))
		{
			// For example, "alpha" is index 0 but is stored as 2, and nameOf(2) returns "alpha";
			// "numeric" at index 4 becomes 0.
			case 0:
				result[0] = 2;
				return true;
			case 1:
				result[0] = 4;
				return true;
			case 2:
				result[0] = 1;
				return true;
			case 3:
				result[0] = 3;
				return true;
			case 4:
				result[0] = 0;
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
				return ("numeric");
			case 1:
				return ("digits");
			case 2:
				return ("alpha");
			case 3:
				return ("latin");
			case 4:
				return ("alphanumeric");
			default:				
				throw new ArgumentException("value");
		}
	}
}
