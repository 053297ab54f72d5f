/*
 * Maps the nine font-stretch keywords to the codes 0 to 8 and back. applyOption stores the code in
 * result[0], and nameOf returns the keyword for a code, so the two methods are inverses on that
 * range.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class FontStretchKeyword extends KeywordValueParser
{
	/**
	 * Each code equals the keyword's index here: "normal" is 0, the four condensed keywords take 1
	 * to 4 and the four expanded ones take 5 to 8.
	 */
	public static final AttributeNames keywords = new AttributeNames(
			"normal", "ultra-condensed", "extra-condensed", "condensed",
			"semi-condensed", "semi-expanded", "expanded", "extra-expanded",
			"ultra-expanded");

	@Override
	public boolean applyOption(final String token, final int[] result)
	{
		// The token is passed through StringUtils.toLower before indexOf, and result needs at
		// least one element to receive the code.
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
				return ("normal");
			case 1:
				return ("ultra-condensed");
			case 2:
				return ("extra-condensed");
			case 3:
				return ("condensed");
			case 4:
				return ("semi-condensed");
			case 5:
				return ("semi-expanded");
			case 6:
				return ("expanded");
			case 7:
				return ("extra-expanded");
			case 8:
				return ("ultra-expanded");
			// Codes outside 0 to 8 throw.
			default:				
				throw new ArgumentException("value");
		}
	}
}
