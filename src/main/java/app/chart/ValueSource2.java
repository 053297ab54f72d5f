/*
 * Supplies fill and stroke values, either as a whole or at a point.
 */
package app.chart;

public interface ValueSource2 {
	Formattable getFill();

	Formattable getFillAt(double x, double y);

	Formattable getStroke();

	Formattable getStrokeAt(double x, double y, int index);
}
