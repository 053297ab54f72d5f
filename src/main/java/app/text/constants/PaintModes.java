/*
 * Maps integer paint modes 0 to 8 to their attribute names. The static block builds a name
 * registry when the class loads.
 */
package app.text.constants;

import app.registry.AttributeNames;

public class PaintModes
{
	static
	{
		new AttributeNames(
			"none",
			"painted",
			"fill",
			"stroke",
			"visible",
			"visiblefill",
			"visiblestroke",
			"all",
			"visiblePainted"
			);
	}

	public static String toName(int mode)
	{
		switch (mode)
		{
			case 0:
				return "none";
			case 1:
				return "painted";
			case 2:
				return "fill";
			case 3:
				return "stroke";
			case 4:
				return "visible";
			// Mode 5 shares the default branch, so any value outside 0 to 8, negatives included,
			// yields visiblePainted.
			case 5:
			default:
				return "visiblePainted";
			case 6:
				return "visibleFill";
			case 7:
				return "visibleStroke";
			case 8:
				return "all";
		}
	}
}
