/*
 * Maps text-decoration keywords to codes and back. applyOption writes the code into result[0], and
 * nameOf returns the keyword for a code.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class TextDecorationKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"none", "underline", "overline", "line-through", "blink");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// decorations are stored as bit flags
		switch (keywords.indexOf(StringUtils.toLower(token)))
		{
			// The codes are 0, 1, 2, 4 and 8, so "line-through" at index 3 is stored as 4 and
			// "blink" at index 4 as 8.
			case 0:
				result[0] = 0;
				return true;
			case 1:
				result[0] = 1;
				return true;
			case 2:
				result[0] = 2;
				return true;
			case 3:
				result[0] = 4;
				return true;
			case 4:
				result[0] = 8;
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
				return ("none");
			case 1:
				return ("underline");
			case 2:
				return ("overline");
			case 4:
				return ("line-through");
			case 8:
				return ("blink");
			// nameOf matches only these five exact values, so a value such as 3 throws.
			default:				
				throw new ArgumentException("value");
		}
	}
}
