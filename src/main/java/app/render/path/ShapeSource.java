package app.render.path;

import app.graphics.Matrix2;

/**
 * Describes a shape source.
 */
public interface ShapeSource
{
	/**
	 * Gets the transform for the source.
	 *
	 * @return Transform to use for rendering the source.
	 */
	public Matrix2 getTransform();
	/**
	 * Gets the parent shape group.
	 */
	public PathGroup getParent();
	/**
	 * Gets the path the source is clipped to, or null when it is not clipped.
	 */
	public default PathGroup getClipPath() {
		return null;
	}
}
