/*
 * Declares two queries: a boolean isCircular flag and a double radius.
 */
package app.chart2;

public interface RoundedShape {

	boolean isCircular();

	double getRadius();
}
