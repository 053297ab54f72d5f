/*
 * Converts the five keywords from x-weak to x-strong to option codes 0–4 and back. Each code
 * equals the keyword's position in keywords, so the codes rise in list order.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class Volume2 extends KeywordValueParser
{
	public static final AttributeNames keywords =
		new AttributeNames(
		"x-weak",
		"weak",
		"medium",
		"strong",
		"x-strong");



	@Override
	public boolean applyOption(String token, int[] result) {
		// The lookup index is stored directly, e.g. "strong" gives result[0] = 3.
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
		}

		// Tokens outside the list throw instead of returning false.
		throw new ArgumentException("token");
	}


	@Override
	public String nameOf(int option)
	{
		// The order mirrors keywords, and codes outside 0–4 throw.
		switch (option)
		{
			case 0:
				return "x-weak";
			case 1:
				return "weak";
			case 2:
				return "medium";
			case 3:
				return "strong";
			case 4:
				return "x-strong";
		}

		throw new ArgumentException("value");
	}
}
