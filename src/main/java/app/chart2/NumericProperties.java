/*
 * Read-only accessors for a set of numeric layout and text settings, mixing float, double, byte
 * and boolean types.
 */
package app.chart2;

public interface NumericProperties {

	float getSpacing();

	double getOpacity();

	double getAngle();

	double getScale();

	boolean isEnabled();

	double getRotation();

	byte getLevel();

	double getOffset();

	double getMargin();

	float getLineWidth();

	float getInset();

	float getLeading();

	float getKerning();

	float getTracking();

}
