/*
 * Turns a box-sizing keyword into its list position 0 to 2 through applyOption, and turns that
 * number back into the keyword through nameOf.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class BoxSizingKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"content-box", "padding-box", "border-box");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// The token goes through StringUtils.toLower before the lookup, and result needs at least
		// one slot, since the code lands in result[0].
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
				return ("content-box");
			case 1:
				return ("padding-box");
			case 2:
				return ("border-box");
			default:				
				throw new ArgumentException("value");
		}
	}
}
