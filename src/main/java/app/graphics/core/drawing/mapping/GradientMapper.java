package app.graphics.core.drawing.mapping;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.GraphicsPath;

/**
 * Holds a path gradient brush with the flattened outline it fills, and measures the area the
 * gradient covers.
 */
public final class GradientMapper {
	public final GradientBrush brush;
	public final GraphicsPath path;

	public GradientMapper(GradientBrush brush, GraphicsPath path) {
		this.brush = brush;
		GraphicsPath flat = (GraphicsPath) path.deepClone();
		flat.flattenDefault();
		this.path = flat;
	}

	/** The bounds of the path widened to hold the center point too. */
	public RectangleF getBounds(GraphicsPath path, FloatPoint center) {
		RectangleF bounds = path.getBounds().copy();
		bounds.unionWithPoint(center.getX(), center.getY());
		return bounds;
	}
}
