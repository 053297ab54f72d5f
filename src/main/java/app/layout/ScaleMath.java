/*
 * Returns targetWidth divided by the width, scaled first by any positive factor, or 1 when that
 * width is not positive.
 */
package app.layout;

public final class ScaleMath {
	public static double computeScale(double width, double targetWidth, int scale, int offset) {
		double factor = PercentUtils.fromScaledUnits(scale) + (double)offset / 100000;
		// A factor of zero or below leaves the width unscaled.
		if (factor > 0)
			width *= factor;
		return width > 0 ? targetWidth / width : 1;
	}
}
