/*
 * Turns a packed integer colour into an opaque Color2. If SystemColors holds an equal colour that
 * is not a system colour, that named colour is returned instead.
 */
package app.drawing3;

import app.registry.AttributeNames;

public class ColorHelper
{
	static
	{
		new AttributeNames("buttonface", "threedface", "buttonhighlight", "threedlightshadow",
				"buttonshadow", "captiontext", "threeddarkshadow", "threedhighlight", "background",
				"buttontext", "infobackground", "lightgrey");
	}

	public static Color2 fromRgb(int color)
	{
		int red;
		int green;
		int blue;
		// The low byte is red and bits 24 and up are dropped, so 0x0000FF gives red 255, green 0,
		// blue 0.
		red = color & 255;
		green = color >> 8 & 255;
		blue = color >> 16 & 255;
		Color2 color2 = Color2.fromArgb(255, red, green, blue).copy();

		Color2 namedColor = SystemColors.findByValue(color2.copy()).copy();
		if (!namedColor.isEmpty())
		{
			return namedColor;
		}
		else
		{
			return color2;
		}
	}
}
