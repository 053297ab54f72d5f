/*
 * Translates the five alignment keywords to codes 0 to 4 and back, each code being the keyword's
 * position in keywords; applyOption writes the code into value[0] and nameOf reverses it.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class HorizontalAlignValue extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
		"left",
		"center",
		"right",
		"leftwards",
		"rightwards");

	@Override
	public boolean applyOption(String textValue, int[] value)
	{
		// Input is lowercased first, so "CENTER" yields 1; value needs at least one slot, and text
		// not in the list throws rather than returning false.
		switch (keywords.indexOf(StringUtils.toLower(textValue)))
		{
			case 0:
				value[0] = 0;
				return true;
			case 1:
				value[0] = 1;
				return true;
			case 2:
				value[0] = 2;
				return true;
			case 3:
				value[0] = 3;
				return true;
			case 4:
				value[0] = 4;
				return true;
		}

		throw new ArgumentException("value");
	}

	@Override
	public String nameOf(int value)
	{
		// Codes outside 0 to 4 throw.
		switch (value)
		{
			case 0:
				return "left";
			case 1:
				return "center";
			case 2:
				return "right";
			case 3:
				return "leftwards";
			case 4:
				return "rightwards";
		}
		throw new ArgumentException("value");
	}
}
