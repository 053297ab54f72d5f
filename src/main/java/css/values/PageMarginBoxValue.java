/*
 * Converts the sixteen page-margin box names, each with its leading "@", to codes 0 to 15 and
 * back. The code is the name's position in keywords: five top boxes, five bottom boxes, then three
 * left and three right. applyOption parses into value[0] and returns true, while nameOf turns a
 * code back into its name; both throw on anything outside the list.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class PageMarginBoxValue extends KeywordValueParser
{
	/**
	 * applyOption and nameOf both hard-code these positions, so reordering or inserting a name
	 * needs matching changes to both switches.
	 */
	public static final AttributeNames keywords = new AttributeNames(
		"@top-left-corner",
		"@top-left",
		"@top-center",
		"@top-right",
		"@top-right-corner",
		"@bottom-left-corner",
		"@bottom-left",
		"@bottom-center",
		"@bottom-right",
		"@bottom-right-corner",
		"@left-top",
		"@left-middle",
		"@left-bottom",
		"@right-top",
		"@right-middle",
		"@right-bottom");

	@Override
	public boolean applyOption(String textValue, int[] value)
	{
		// Matching ignores case but not the "@": "@Left-Middle" stores 11, while "left-middle"
		// throws.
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
			case 5:
				value[0] = 5;
				return true;
			case 6:
				value[0] = 6;
				return true;
			case 7:
				value[0] = 7;
				return true;
			case 8:
				value[0] = 8;
				return true;
			case 9:
				value[0] = 9;
				return true;
			case 10:
				value[0] = 10;
				return true;
			case 11:
				value[0] = 11;
				return true;
			case 12:
				value[0] = 12;
				return true;
			case 13:
				value[0] = 13;
				return true;
			case 14:
				value[0] = 14;
				return true;
			case 15:
				value[0] = 15;
				return true;
		}

		throw new ArgumentException("value");
	}

	@Override
	public String nameOf(int value)
	{
		// Example: 7 returns "@bottom-center".
		switch (value)
		{
			case 0:
				return "@top-left-corner";
			case 1:
				return "@top-left";
			case 2:
				return "@top-center";
			case 3:
				return "@top-right";
			case 4:
				return "@top-right-corner";
			case 5:
				return "@bottom-left-corner";
			case 6:
				return "@bottom-left";
			case 7:
				return "@bottom-center";
			case 8:
				return "@bottom-right";
			case 9:
				return "@bottom-right-corner";
			case 10:
				return "@left-top";
			case 11:
				return "@left-middle";
			case 12:
				return "@left-bottom";
			case 13:
				return "@right-top";
			case 14:
				return "@right-middle";
			case 15:
				return "@right-bottom";
		}
		throw new ArgumentException("value");
	}
}
