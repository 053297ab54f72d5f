/*
 * Declares a callback receiving rectangle bounds, a byte payload and min/max points.
 */
package app.callback;

import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;

public interface ByteNodeVisitor {
	public void visitBytes(IntRectangle bounds, byte[] value, IntPoint min, IntPoint max);
}
