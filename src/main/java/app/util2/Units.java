/*
 * Converts between points and other units: inches, millimetres, centimetres, EMUs, twips and
 * pixels at a given dpi, using 72 points per inch.
 */
package app.util2;

import app.registry.ObjectConverter;

public class Units {
	public static float getMillimeterScale() {
		// The points-per-millimetre factor scaled by 0.1, about 0.2835, computed in float.
		return (float) 2.834645669291339 * .1f;
	}

	public static int pointsToHundredthsMm(double points) {
		// Divides by the points in a hundredth of a millimetre: 72 points give about 2540.
		return Strings.roundToInt(points / ((float) 2.834645669291339 * 0.01f));
	}

	public static double POINTS_PER_INCH = 72.0; 

	public static double pointsToInches(double points) {
		// Uses the literal 72.0, so changing POINTS_PER_INCH does not affect it.
		return points / 72.0;
	}

	public static int pointsToEmu(double points) {
		// 12700 EMUs per point, so 72 points give 914400, the per-inch divisor emuToInches uses.
		return Strings.roundToInt(points * 12700.0);
	}

	public static double emuToInches(int emu) {
		return emu / 914400.0;
	}

	public static double pointsToPixels(double points, double dpi) {
		// 36 points at 96 dpi give 48 pixels; pixelsToPoints undoes it.
		return (points / 72.0) * dpi;
	}

	/** pointsToPixels */
	public static double toPixels(double points, double dpi) {
		return pointsToPixels(points, dpi);
	}

	public static double pixelsToPoints(double pixels, double dpi) {
		return (pixels / dpi) * 72.0;
	}

	public static double centimetersToPoints(double centimeters) {
		// Ten times the millimetre factor: 2.54 cm gives 72 points.
		return centimeters * 28.34645669291339;
	}

	public static double millimetersToPoints(double millimeters) {
		return millimeters * 2.834645669291339;
	}

	public static int pointsToTwips(double points) {
		// 20 twips per point: 12 points give 240.
		return Strings.roundToInt(points * 20.0);
	}

	static {
		// The result is not used.
		ObjectConverter.toInt32(50.0, 14);
	}
}
