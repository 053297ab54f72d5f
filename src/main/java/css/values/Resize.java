/*
 * Converts resize keywords (none, both, horizontal, vertical) to option codes 0–3 and back. Each
 * code equals the keyword's position in keywords.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class Resize extends KeywordValueParser {
	public static final AttributeNames keywords =
            new AttributeNames(
                    "none",
                    "both",
                    "horizontal",
                    "vertical");

	@Override
	public boolean applyOption(String token, int[] result) {
		// The lookup index becomes result[0] unchanged, e.g. "vertical" gives 3.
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

		// Tokens outside the list throw.
		throw new ArgumentException("value");
	}


	@Override
	public String nameOf(int option)
	{
		// Changing the list order requires the same change here.
		switch (option)
		{
			case 0:
				return "none";
			case 1:
				return "both";
			case 2:
				return "horizontal";
			case 3:
				return "vertical";
		}

		throw new ArgumentException("value");
	}
}
