/*
 * Converts text-align keywords to stored codes and back. applyOption writes the code into
 * result[0], and nameOf returns the keyword for it.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class TextAlignKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"center", "justify", "left", "right");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// keyword order is alphabetical; the stored values follow nameOf
		switch (keywords.indexOf(StringUtils.toLower(token)))
		{
			// For example, "center" at index 0 is stored as 2, and "left" at index 2 is stored as
			// 0, so nameOf(0) gives "left".
			case 0:
				result[0] = 2;
				return true;
			case 1:
				result[0] = 3;
				return true;
			case 2:
				result[0] = 0;
				return true;
			case 3:
				result[0] = 1;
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
				return ("left");
			case 1:
				return ("right");
			case 2:
				return ("center");
			case 3:
				return ("justify");
			// Codes above 3 or below 0 throw.
			default:				
				throw new ArgumentException("value");
		}
	}
}
