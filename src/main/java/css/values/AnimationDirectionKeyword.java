/*
 * Maps the four animation-direction keywords to the codes 0 to 3 in list order and back again.
 * applyOption writes the code into result[0], and nameOf reverses it.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class AnimationDirectionKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames("normal",
			"reverse", "alternate", "alternate-reverse");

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
			// Any index outside 0 to 3, such as one for a token not in the list, ends in an
			// ArgumentException, so a matched token always returns true.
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
				return ("reverse");
			case 2:
				return ("alternate");
			case 3:
				return ("alternate-reverse");
			default:				
				throw new ArgumentException("value");
		}
	}
}
