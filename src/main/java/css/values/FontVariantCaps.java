/*
 * Converts the seven font-variant-caps keywords to option codes 0–6 and back. Each code equals the
 * keyword's position in keywords, so applyOption writes the lookup index into result[0] and nameOf
 * returns the same list entry.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class FontVariantCaps extends KeywordValueParser {

	public static final AttributeNames keywords = new AttributeNames("normal" ,"small-caps","all-small-caps","petite-caps","all-petite-caps","titling-caps","unicase");



	@Override
	public boolean applyOption(String token, int[] result) {
		// E.g. "titling-caps" is found at index 5, and result[0] becomes 5.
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
		}

		// Anything not in the list throws instead of returning false.
		throw new ArgumentException("value");
	}


	@Override
	public String nameOf(int option)
	{
		// Adding a keyword needs the list and both switches extended at the same position.
		switch (option)
		{
			case 0:
				return "normal";
			case 1:
				return "small-caps";
			case 2:
				return "all-small-caps";
			case 3:
				return "petite-caps";
			case 4:
				return "all-petite-caps";
			case 5:
				return "titling-caps";
			case 6:
				return "unicase";
		}

		throw new ArgumentException("value");
	}
}
