/*
 * Holds a PathList and a ShapeStyle in final fields that the constructor sets once.
 */
package app.shape.preset;

public final class ShapeFrame {
	public final PathList geometry;
	public final ShapeStyle style;

	public ShapeFrame(PathList geometry, ShapeStyle style)
	{
		this.geometry = geometry;
		this.style = style;
	}
}
