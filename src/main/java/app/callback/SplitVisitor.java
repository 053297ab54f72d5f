/*
 * Declares a callback receiving rectangle bounds, an int array payload and min/max points.
 */
package app.callback;

import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;

public interface SplitVisitor {
	public void visit(IntRectangle bounds, int[] value, IntPoint min, IntPoint max);
}
