/*
 * Turns "normal" or "small-caps" into 0 or 1 in result[0], and nameOf turns 0 or 1 back into the
 * keyword.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class FontVariantCapsKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"normal", "small-caps");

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
			// Any other token throws an ArgumentException, so the method only returns after a
			// match, with true.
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
				return ("normal");
			case 1:
				return ("small-caps");
			default:				
				throw new ArgumentException("value");
		}
	}
}
