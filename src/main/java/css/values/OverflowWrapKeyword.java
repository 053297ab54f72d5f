/*
 * Converts "normal" and "break-word" to 0 and 1 in result[0], and converts those codes back to the
 * keywords in nameOf.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class OverflowWrapKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"normal", "break-word");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// The token is looked up after StringUtils.toLower, and its list position is the stored
		// code.
		switch (keywords.indexOf(StringUtils.toLower(token)))
		{
			case 0:
				result[0] = 0;
				return true;
			case 1:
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
				return ("normal");
			case 1:
				return ("break-word");
			// Any other code throws.
			default:				
				throw new ArgumentException("value");
		}
	}
}
