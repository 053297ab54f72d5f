/*
 * Mutable pair of int coordinates, both zero after the no-argument constructor.
 */
package app.chart;

public class Point2i {

	public Point2i() {
	}

	public int x;
	public int y;
}
