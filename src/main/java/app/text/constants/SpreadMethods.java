/*
 * Converts spread method names to integer codes and back, with 1 for reflect, 2 for repeat and 0
 * for pad.
 */
package app.text.constants;

import app.registry.AttributeNames;
import app.text.StringUtils;

public class SpreadMethods
{

	static final public AttributeNames spreadMethods = new AttributeNames("reflect", "repeat", "pad");

	public static int parseSpread(String value)
	{
		int spread = 0;

		// Spread map
		if( !StringUtils.isNullOrEmpty(value) )
		{
			spread = spreadMethods.indexOf(value);
			// Index 0 (reflect) and 1 (repeat) shift to codes 1 and 2; pad's index 2 or any
			// negative index becomes 0, and a null or empty value skips the lookup and also
			// returns 0.
			spread = spread >= 0 && spread < 2 ? (spread + 1) : 0;
		}
		return spread;
	}

	public static String spreadName(int spread)
	{
		switch (spread)
		{
			case 1:
				return "reflect";
			case 2:
				return "repeat";
			default:
				return "pad";
		}
	}
}
