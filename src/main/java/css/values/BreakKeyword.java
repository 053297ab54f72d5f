/*
 * Maps the nine break keywords to the codes 0 to 8, each code equal to the keyword's position in
 * keywords, and nameOf maps a code back to the same string. applyOption stores its answer in
 * result[0] rather than returning it.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class BreakKeyword extends KeywordValueParser
{
	/**
	 * A keyword added here needs a matching case in both applyOption and nameOf, or that token
	 * throws.
	 */
	public static final AttributeNames keywords = new AttributeNames(
			"auto", "always", "avoid", "left", "right", "page", "column",
			"avoid-page", "avoid-column");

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
			case 3:
				result[0] = 3;
				return true;
			case 4:
				result[0] = 4;
				return true;
			case 5:
				result[0] = 5;
				return true;
			case 6:
				result[0] = 6;
				return true;
			case 7:
				result[0] = 7;
				return true;
			case 8:
				result[0] = 8;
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
				return ("auto");
			case 1:
				return ("always");
			case 2:
				return ("avoid");
			case 3:
				return ("left");
			case 4:
				return ("right");
			case 5:
				return ("page");
			case 6:
				return ("column");
			case 7:
				return ("avoid-page");
			case 8:
				return ("avoid-column");
			// A code outside 0 to 8, such as 9 or -1, throws instead of returning a name.
			default:				
				throw new ArgumentException("value");
		}
	}
}
