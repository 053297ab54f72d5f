/*
 * Darkens a colour's red, green and blue for negative factors, or passes them through
 * Calculations.affineProduct against 255 for positive ones, keeping alpha.
 */
package app.chart;

import app.helpers.Calculations;

public final class ColorUtil {

	public static Color2 adjustBrightness(Color2 c, float f) {
		// A zero factor returns the same object.
		if (f == 0)
			return c;

		float red = ((float) (c.redComponent() & 0xFF));
		float green = ((float) (c.greenComponent() & 0xFF));
		float blue = ((float) (c.blueComponent() & 0xFF));

		if (f < 0) {
			// Negative factors multiply by 1+f; e.g. f=-0.25 turns red 200 into 150.
			f = 1 + f;
			red = red * f;
			green = green * f;
			blue = blue * f;
		} else {
			red = Calculations.affineProduct(255.0F, red, f, red);
			green = Calculations.affineProduct(255.0F, green, f, green);
			blue = Calculations.affineProduct(255.0F, blue, f, blue);
		}

		// The int casts truncate rather than round.
		return Color2.fromArgb(c.alpha() & 0xFF, (int) red, (int) green, (int) blue);
	}
}
