/*
 * Maps the writing-mode keywords "horizontal-tb", "vertical-rl" and "vertical-lr" to 0, 1 and 2
 * and back. applyOption writes result[0], and nameOf returns the keyword.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class WritingModeKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"horizontal-tb", "vertical-rl", "vertical-lr");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// The result array must have at least one element, since the code is written to result[0].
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
				return ("horizontal-tb");
			case 1:
				return ("vertical-rl");
			case 2:
				return ("vertical-lr");
			// Only the codes 0 to 2 have names; anything else throws an ArgumentException.
			default:				
				throw new ArgumentException("value");
		}
	}
}
