/*
 * Builds a rounded-rectangle path from four 90-degree corner arcs, running clockwise from
 * top-left, then closes it.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class RoundedRectShape2 extends BaseShape2 {

	@Override
	public Path2 createMatrix(Bounds bounds) {
		Path2 matrix = new Path2();
		// The first adjust value is scaled against the shorter side over 21600. With no value the
		// radius is 20% of that side, so 100 by 50 bounds give 10.
		float radius = this.cell.transformMatrix.items.size() > 0 ? CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, Math.min(bounds.width, bounds.height), 21600.0f) : Math.min(bounds.width, bounds.height) * 0.2f;
		// A radius of zero or less falls back to a plain rectangle.
		if (radius <= 0.0f) {
			matrix.addBounds(bounds);
		} else {
			float diameter = radius * 2.0f;
			FloatPoint topLeft = bounds.getTopLeft();
			matrix.addArc(topLeft.x, topLeft.y, diameter, diameter, 180.0f, 90.0f);
			float right = bounds.getRight() - diameter;
			matrix.addArc(right, topLeft.y, diameter, diameter, 270.0f, 90.0f);
			float bottom = bounds.getBottom() - diameter;
			matrix.addArc(right, bottom, diameter, diameter, 0.0f, 90.0f);
			matrix.addArc(bounds.x, bottom, diameter, diameter, 90.0f, 90.0f);
		}
		matrix.close();
		return matrix;
	}

	public RoundedRectShape2(AbstractGraphicsContext canvas, float baseX, float baseY, ViewElement viewElement) {
		super(canvas, baseX, baseY, viewElement);
	}
}
