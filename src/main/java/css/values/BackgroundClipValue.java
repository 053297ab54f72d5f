/*
 * Maps the three box keywords to codes 0 to 2 and back: applyOption parses text into value[0], and
 * nameOf returns the lowercase keyword for a code.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class BackgroundClipValue extends KeywordValueParser
{
	public static final AttributeNames keywords = new AttributeNames(
		"border-box",
		"padding-box",
		"content-box");

	@Override
	public boolean applyOption(String textValue, int[] value)
	{
		// Case is ignored, so "Padding-Box" stores 1; unmatched text throws instead of returning
		// false.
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
		}

		throw new ArgumentException("value");
	}

	@Override
	public String nameOf(int value)
	{
		// Inverse of applyOption; codes outside 0 to 2 throw.
		switch (value)
		{
			case 0:
				return "border-box";
			case 1:
				return "padding-box";
			case 2:
				return "content-box";
		}
		throw new ArgumentException("value");
	}
}
