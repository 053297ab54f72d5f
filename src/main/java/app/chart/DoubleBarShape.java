/*
 * Builds the outline of two equal horizontal bars stacked with a gap, spanning 13.5% to 86.5% of
 * the width and centered vertically, and stores the rectangle covering both bars for text. Bar
 * height and gap come from the first two segment values scaled against the shorter side, or
 * default fractions of it. clampBounds returns that stored rectangle, so it reflects the last
 * createPath that reached the end.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class DoubleBarShape extends ElementRenderer
{
	/** Bounds of the text portion, computed by the last call to createPath. */
	public Bounds textBounds = new Bounds();

	/** Bounds of the text portion for the shape. */
	@Override
	public Bounds clampBounds(Bounds bounds)
	{
		// Ignores its argument; the early-return two-line case leaves the previous value in place.
		return textBounds;
	}

	@Override
	public Path2 createPath(Bounds bounds)
	{
		Path2 path = new Path2();
		FloatPoint[] points = new FloatPoint[8];
		float barHeight, gap;
		if (element.segments != null && element.segments.items.size() > 0) {
			// Both values are scaled against the shorter side of the box, with 100000 as full
			// scale.
			barHeight = CellsCalculations.scaleListValue(element.segments.items, 0, Math.min(bounds.width, bounds.height), 100000);
			gap = CellsCalculations.scaleListValue(element.segments.items, 1, Math.min(bounds.width, bounds.height), 100000);
		} else {
			// Example 200 by 100: shorter side 100, barHeight 24.562, gap 11.76.
			barHeight = 0.24562F * Math.min(bounds.width, bounds.height);
			gap = 0.1176F * Math.min(bounds.width, bounds.height);
		}

		// With no bar thickness but a gap, only the two edges a gap apart are drawn as separate
		// figures, and the method returns before textBounds is set.
		if (barHeight <= 0 && gap != 0) {
			points[0] = new FloatPoint(bounds.width * 0.135F + startX, (bounds.height - gap) / 2.0F + startY);
			points[1] = new FloatPoint(bounds.width * 0.865F + startX, (bounds.height - gap) / 2.0F + startY);
			points[2] = new FloatPoint(bounds.width * 0.135F + startX, Calculations.affineQuotientPlus(bounds.height, gap, 2, gap) + startY);
			points[3] = new FloatPoint(bounds.width * 0.865F + startX, Calculations.affineQuotientPlus(bounds.height, gap, 2, gap) + startY);
	path.addLine(points[0], points[1]);
		path.startFigure();
	path.addLine(points[2], points[3]);
		path.startFigure();
		return path;
		} else if (barHeight == 0 && gap == 0) {

		// Both zero: one line traced out and back at mid-height; points[7] is aliased to points[0]
		// so the final textBounds gets height 0 and width 73% of the box.
		points[0] = new FloatPoint(bounds.width * 0.135F + startX, bounds.height / 2.0F + startY);
			points[1] = new FloatPoint(bounds.width * 0.865F + startX, bounds.height / 2.0F + startY);
			points[7] = points[0];
	path.addLine(points[0], points[1]);
	path.addLine(points[1], points[0]);
		} else {
			// Draw the two stacked boxes
			points[0] = new FloatPoint(bounds.width * 0.135F + startX, (bounds.height - barHeight * 2 - gap) / 2.0F + startY);   // topLeft of first box
			// The block's top is (height - 2*barHeight - gap)/2 down; for the example 19.558, so
			// the first bar spans 19.558 to 44.12 and the second 55.88 to 80.442.
			points[1] = new FloatPoint(bounds.width * 0.865F + startX, (bounds.height - barHeight * 2 - gap) / 2.0F + startY);  // topRight of first box
			points[2] = new FloatPoint(bounds.width * 0.865F + startX, (bounds.height - barHeight * 2 - gap) / 2.0F + barHeight + startY);  // bottomRight of first box
			points[3] = new FloatPoint(bounds.width * 0.135F + startX, (bounds.height - barHeight * 2 - gap) / 2.0F + barHeight + startY);  // bottomLeft of first box
			points[4] = new FloatPoint(bounds.width * 0.135F + startX, (bounds.height - barHeight * 2 - gap) / 2.0F + barHeight + gap + startY); // topLeft of second box
			points[5] = new FloatPoint(bounds.width * 0.865F + startX, (bounds.height - barHeight * 2 - gap) / 2.0F + barHeight + gap + startY);  // topRight of second box
			points[6] = new FloatPoint(bounds.width * 0.865F + startX, (bounds.height - barHeight * 2 - gap) / 2.0F + barHeight + gap + barHeight + startY);  // bottomRight of second box
			points[7] = new FloatPoint(bounds.width * 0.135F + startX, (bounds.height - barHeight * 2 - gap) / 2.0F + barHeight + gap + barHeight + startY);  // bottomLeft of second box
		path.addLine(points[0], points[1]);
	path.addLine(points[1], points[2]);
	path.addLine(points[2], points[3]);
	path.addLine(points[3], points[0]);
		// Closing the first box before adding the second keeps them as two separate subpaths.
		path.closeSubpath();
	path.addLine(points[4], points[5]);
	path.addLine(points[5], points[6]);
	path.addLine(points[6], points[7]);
	path.addLine(points[7], points[4]);
	}

		path.closeSubpath();
		// Spans from the first bar's top-left to the bottom of the second: in the example x 27, y
		// 19.558, width 146, height 60.884.
		textBounds = new Bounds(points[0].x, points[0].y, points[1].x - points[0].x, points[7].y - points[0].y);
		return path;
      }

	public DoubleBarShape(AbstractGraphicsContext canvas, float x, float y, ViewElement element) throws Exception
	{
		super(canvas, x, y, element);
	}
}
