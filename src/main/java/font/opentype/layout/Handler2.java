/*
 * Callback interface with point, curve and finish handlers.
 */
package font.opentype.layout;

public interface Handler2 extends TableMarker
{
	void handleH(CoordinatePoint ep);

	void handleX(MutablePoint p);

	void finish();

	void handleZ(CubicCurve distant);
};
