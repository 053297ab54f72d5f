/*
 * Traces an eight-pointed star inside the bounds. Eight outer points lie on the bounding ellipse,
 * joined through eight inner points on a smaller ellipse with the same aspect ratio.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class EllipseShape extends ElementRenderer {
	@Override
	public Path2 createPath(Bounds bounds) {
		float left = bounds.x;
		float top = bounds.y;
		float width = bounds.width;
		float height = bounds.height;
		float inset;
		// Both sides of the width test pick the height as the reference length: min when width is
		// greater, max otherwise. The inset is the first segment value scaled against it over
		// 100000, or 38542/100000 of it by default.
		if (this.element.segments != null) {
			if (this.element.segments.items.size() > 0) {
				inset = CellsCalculations.scaleListValue(this.element.segments.items, 0, width > height ? Math.min(width, height) : Math.max(width, height), 100000.0f);
			} else if (width > height) {
				inset = (Math.min(width, height) * 38542.0f) / 100000.0f;
			} else {
				inset = (Math.max(width, height) * 38542.0f) / 100000.0f;
			}
		} else if (width > height) {
			inset = (Math.min(width, height) * 38542.0f) / 100000.0f;
		} else {
			inset = (Math.max(width, height) * 38542.0f) / 100000.0f;
		}
		FloatPoint[] points = new FloatPoint[3];
		// innerHeight reduces to twice the inset, and innerWidth keeps the outer aspect ratio: a
		// 200 by 100 box with the default inset gives 154.168 by 77.084.
		float innerHeight = height - ((bounds.height / 2.0f) - inset) * 2.0f;
		float innerWidth = (innerHeight * width) / height;
		Path2 path = new Path2();
		// eight segments, each going from the outer ellipse to the inner one and back out
		for (int i = 0; i < 8; i++) {
			double centerX = width / 2.0f + left;
			double centerY = height / 2.0f + top;
			// Angles step by 45 degrees, and each coordinate is truncated to int. The end point
			// subtracts the sine term from centerY, so angles turn counterclockwise on a y-down
			// canvas.
			double startAngle = i * 45;
			// degrees to radians
			double startRadians = startAngle * 0.017453292519943295d;
			points[0] = new FloatPoint((int) Calculations.scaleAddPlus(Math.cos(startRadians), (double) width, 2.0d, centerX), (int) Calculations.subtractRatioProduct(Math.sin(startRadians), (double) height, 2.0d, centerY));
			double endRadians = (i + 1) * 45 * 0.017453292519943295d;
			points[2] = new FloatPoint((int) Calculations.cosRatioOffset(endRadians, (double) width, 2.0d, centerX), (int) (centerY - Math.sin(endRadians) * (double) height / 2.0d));
			double midRadians = (startAngle + 22.5d) * 0.017453292519943295d;
			points[1] = new FloatPoint((int) Calculations.scaleAddPlus(Math.cos(midRadians), (double) innerWidth, 2.0d, centerX), (int) Calculations.subtractRatioProduct(Math.sin(midRadians), (double) innerHeight, 2.0d, centerY));
			path.addLine(points[0], points[1]);
			path.addLine(points[1], points[2]);
		}
		return path;
	}

	public EllipseShape(AbstractGraphicsContext canvas, float baseX, float baseY, ViewElement viewElement) throws Exception {
		super(canvas, baseX, baseY, viewElement);
	}
}
