/*
 * Maps "reverse" to 0 and "forward" to 1 in applyOption, which writes result[0], and maps those
 * codes back in nameOf.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ReverseForwardKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"reverse", "forward");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// The result array needs at least one element to receive the code.
		switch (keywords.indexOf(StringUtils.toLower(token)))
		{
			case 0:
				result[0] = 0;
				return true;
			case 1:
				result[0] = 1;
				return true;
			// Unlisted tokens throw, so a return always carries true.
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
				return  ("reverse");
			case 1:
				return  ("forward");
			// Any other code throws.
			default:				
				throw new ArgumentException("value");
		}
	}
}
