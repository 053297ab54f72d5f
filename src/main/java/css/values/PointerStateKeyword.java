/*
 * Maps five pointer-state keywords to the codes 0 to 4, each equal to its position in keywords.
 * applyOption writes the code into result[0], and nameOf returns the keyword for a code.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class PointerStateKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"auto", "normal", "active", "inactive", "disabled");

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
			// A token not in the list after StringUtils.toLower throws an ArgumentException
			// instead of returning false.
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
				return ("normal");
			case 2:
				return ("active");
			case 3:
				return ("inactive");
			case 4:
				return ("disabled");
			default:				
				throw new ArgumentException("value");
		}
	}
}
