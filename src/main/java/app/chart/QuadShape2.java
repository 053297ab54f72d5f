/*
 * Draws a rectangle shape through ElementRenderer. drawContent shrinks the given bounds to a
 * centred rectangle half as wide and half as high, then hands it to the base renderer. createPath
 * turns whatever bounds it receives into a four-point path that goes clockwise from the top-left
 * corner.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class QuadShape2 extends ElementRenderer {
	@Override
	public void drawContent(Bounds bounds) throws Exception {
		float x = bounds.x;
		float width = bounds.width;
		float y = bounds.y;
		float height = bounds.height;
		// Keeps the centre and halves each side. For example, bounds of (0, 0, 100, 40) become
		// (25, 10, 50, 20).
		bounds = new Bounds(x + width / 4.0F, y + height / 4.0F, width / 2.0F, height / 2.0F);
		super.drawContent(bounds);
	}

	/**
	 * Uses the corners of the given bounds; slot 2 holds bottom-right and slot 3 bottom-left.
	 */
	@Override
	public Path2 createPath(Bounds bounds) {
		float x = bounds.x;
		float y = bounds.y;
		float width = bounds.width;
		float height = bounds.height;

		FloatPoint[] points = new FloatPoint[4];
		points[0] = new FloatPoint(x, y);
		points[1] = new FloatPoint(x + width, y);
		points[2] = new FloatPoint(x + width, y + height);
		points[3] = new FloatPoint(x, y + height);

		return CellsCalculations.createFromArray(points);
	}

	public QuadShape2(AbstractGraphicsContext canvas, float width, float height, ViewElement options) throws Exception {
		super(canvas, width, height, options);
	}
}
