/*
 * Draws a diamond with a horizontal line through its middle, and places the content in the centred
 * half-size box inside it.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class DiamondShape extends BaseShape2 {
	public DiamondShape(AbstractGraphicsContext ctx, float x, float y, ViewElement element) {
		super(ctx, x, y, element);
	}

	@Override
	public Path2 createMatrix(Bounds bounds) {
		float left = bounds.x;
		float top = bounds.y;
		float width = bounds.width;
		float height = bounds.height;
		// The four points are the midpoints of the top, right, bottom and left edges, in that
		// order.
		FloatPoint[] points = { new FloatPoint((width / 2.0F) + left, top), new FloatPoint(width + left, (height / 2.0F) + top), new FloatPoint((width / 2.0F) + left, top + height), new FloatPoint(left, (height / 2.0F) + top) };
		Path2 path = new Path2();
		path.addPolygon(points);
		path.addLine(left, (height / 2.0F) + top, width + left, (height / 2.0F) + top);
		return path;
	}

	@Override
	public void drawContent(Bounds bounds) throws Exception {
		float left = bounds.x;
		float width = bounds.width;
		float top = bounds.y;
		float height = bounds.height;
		// Bounds (0, 0, 100, 80) give a content box of (25, 20, 50, 40).
		super.drawContent(new Bounds((width / 4.0F) + left, (height / 4.0F) + top, width / 2.0F, height / 2.0F));
	}
}
