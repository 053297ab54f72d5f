package f.g.a.mc.draw;

import drawing.brush.Matrix2;

/**
 * Represents a transformed shape.
 */
public interface GraphicItem
{
	/**
	 * Returns the transform applied to the shape that getPath returns.
	 */
	Matrix2 getTransform();
	ShapeNode getPath();
	boolean isVisible();
}
