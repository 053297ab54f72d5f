/*
 * Maps the five speak-punctuation keywords to the codes 0 to 4 in list order. applyOption writes
 * the code into result[0], and nameOf returns the keyword for a code, so each keyword maps to a
 * code and back unchanged.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class SpeakPunctuationKeyword extends KeywordValueParser
{
	/**
	 * A new keyword needs a case in both switches, with the same code in each.
	 */
	public static final AttributeNames keywords = new AttributeNames(
			"normal", "spell-out", "digits", "literal-punctuation",
			"no-punctuation");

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
				return ("spell-out");
			case 2:
				return ("digits");
			case 3:
				return ("literal-punctuation");
			case 4:
				return ("no-punctuation");
			default:				
				throw new ArgumentException("value");
		}
	}
}
