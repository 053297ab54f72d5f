/*
 * Maps the four text-compression keywords to the codes 0 to 3, each equal to its position in
 * keywords. applyOption writes the code into result[0], and nameOf maps it back.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class TextCompressionKeyword extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
			"auto", "compress", "use-glyphs", "no-compress");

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
				return ("compress");
			case 2:
				return ("use-glyphs");
			case 3:
				return ("no-compress");
			// A code outside 0 to 3 throws an ArgumentException instead of giving a name.
			default:				
				throw new ArgumentException("value");
		}
	}
}
