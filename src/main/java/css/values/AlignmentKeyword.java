/*
 * Converts alignment keywords to stored integer codes and back. applyOption looks the token up in
 * keywords and writes the mapped code into result[0], and nameOf turns that code back into its
 * keyword.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class AlignmentKeyword extends KeywordValueParser
{
	/**
	 * The position that indexOf returns is not the stored code. "center" sits at index 1 but is
	 * stored as 5, and nameOf(5) gives "center" again.
	 */
	public static final AttributeNames keywords = new AttributeNames(
			"auto", "center", "end", "justify", "left", "right", "start");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// keyword order differs from the stored values; see nameOf
		switch (keywords.indexOf(StringUtils.toLower(token)))
		{
			case 0:
				result[0] = 0;
				return true;
			case 1:
				result[0] = 5;
				return true;
			case 2:
				result[0] = 2;
				return true;
			case 3:
				result[0] = 6;
				return true;
			case 4:
				result[0] = 3;
				return true;
			case 5:
				result[0] = 4;
				return true;
			case 6:
				result[0] = 1;
				return true;
			// Any index outside 0 to 6 throws, so applyOption only returns after a match, with
			// true.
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
				return ("start");
			case 2:
				return ("end");
			case 3:
				return ("left");
			case 4:
				return ("right");
			case 5:
				return ("center");
			case 6:
				return ("justify");
			default:				
				throw new ArgumentException("value");
		}
	}
}
