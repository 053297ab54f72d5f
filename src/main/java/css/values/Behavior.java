/*
 * Maps the four behavior keywords to option codes 0–3 and back. Each code equals the keyword's
 * position in keywords, so applyOption and nameOf invert each other directly.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class Behavior extends KeywordValueParser
{
	public static final AttributeNames keywords =
		new AttributeNames(
		"scrollbar",
		"panner",
		"move",
		"marquee");



	@Override
	public boolean applyOption(String token, int[] result) {
		// The index passes through unchanged, e.g. "move" is found at index 2 and result[0]
		// becomes 2.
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
		}

		// A token that matches no keyword throws here rather than returning false.
		throw new ArgumentException("value");
	}


	@Override
	public String nameOf(int option)
	{
		switch (option)
		{
			case 0:
				return "scrollbar";
			case 1:
				return "panner";
			case 2:
				return "move";
			case 3:
				return "marquee";
		}

		throw new ArgumentException("value");
	}
}
