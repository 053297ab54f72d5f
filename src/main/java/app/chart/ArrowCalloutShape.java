/*
 * Builds the outline of a horizontal double-headed arrow for an element and records the rectangle
 * inside its shaft where text goes. createPath reads up to two adjustment values from the
 * element's segment list, or uses defaults, to get the shaft thickness ratio1 and the arrowhead
 * offset vCornerRatio, then picks one of three outlines. Only the ten-point outline sets
 * textBounds, which clampBounds hands back, so clampBounds reflects the last createPath that
 * reached the end.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class ArrowCalloutShape extends ElementRenderer
{
	/** Bounds of the text portion, computed by the last call to createPath. */
	public Bounds textBounds = new Bounds();

	/** Bounds of the text portion for the shape. */
	@Override
	public Bounds clampBounds(Bounds bounds)
	{
		// The argument is ignored; the result is whatever the last ten-point createPath stored, or
		// an empty Bounds before any.
		return textBounds;
	}

	@Override
	public Path2 createPath(Bounds bounds)
	{
		FloatPoint[] points = new FloatPoint[10];
		Path2 path = new Path2();
		float ratio1, ratio2, hCornerRatio, vCornerRatio;
		if (element.segments != null && element.segments.items.size() > 0) {
			// The first segment value, scaled against the height with 100000 as full scale, gives
			// the shaft thickness.
			ratio1 = CellsCalculations.scaleListValue(element.segments.items, 0, bounds.height, 100000);
			// For wide boxes vCornerRatio works out to width minus value/100000 times the height,
			// so the head length follows the height; otherwise it follows the width.
			if (bounds.width > bounds.height) {
				hCornerRatio = bounds.width / bounds.height;
			} else {
				hCornerRatio = 1.0F;
			}
			// The second entry is read only when the segment list holds it.
			ratio2 = 1.0F - (element.segments.items.size() > 1
					? ByteUtil.toFloatValue(element.segments.items.get(1)) : 50000.0F) / (hCornerRatio * 100000.0F);
		} else {
			// Defaults: shaft half the height. For 200 by 100, ratio2 = 1 - 50000/(2*100000) =
			// 0.75 and vCornerRatio = 150.
			ratio1 = 0.5F * bounds.height;
			ratio2 = 1.0F - 50000.0F / (bounds.width / bounds.height * 100000.0F);
		}
		vCornerRatio = ratio2 * bounds.width;
		// Zero-thickness shaft with full-width heads gives three open lines meeting at the
		// middle-right, and textBounds is left unchanged.
		if (ratio1 <= 0.0F && vCornerRatio == bounds.width) {
			points[0] = new FloatPoint(startX, bounds.height / 2.0F + startY);                         // middleLeft
			points[1] = new FloatPoint(bounds.width + startX, startY);    // topRight
			points[2] = new FloatPoint(bounds.width + startX, bounds.height / 2.0F + startY);          // middleRight
			points[3] = new FloatPoint(bounds.width + startX, bounds.height + startY);   // bottomRight
		path.addLine(points[0], points[2]);
		path.addLine(points[1],  points[2]);
		path.addLine(points[2], points[3]);
		return path;

		} else {
			// Zero shaft and zero head offset gives a right-pointing triangle; textBounds is again
			// left unchanged.
			if (ratio1 <= 0.0F && vCornerRatio <= 0.0F) {

				points[0] = new FloatPoint(startX, startY);                          // topLeft
				points[1] = new FloatPoint(bounds.width + startX, bounds.height / 2.0F + startY);         // middleRight
				points[2] = new FloatPoint(startX, bounds.height + startY);    // bottomLeft

		path.addLine(points[0], points[1]);
		path.addLine(points[1], points[2]);
		path.addLine(points[2], points[0]);
		return path;
			} else {
				// Points run from the left tip through the upper head and shaft to the right tip,
				// then mirror below. With 200 by 100 and defaults: (0,50), (50,0), (50,25),
				// (150,25), (150,0), (200,50), (150,100).
				if (element.kind == 1 || element.kind == 2 || element.kind == 3 || element.kind == 4) {
					points[0] = new FloatPoint(startX, bounds.height / 2.0F + startY);
					points[1] = new FloatPoint(bounds.width - vCornerRatio + startX, startY);
					points[2] = new FloatPoint(bounds.width - vCornerRatio + startX, (bounds.height - ratio1) / 2.0F + startY);
					points[3] = new FloatPoint(startX + vCornerRatio, (bounds.height - ratio1) / 2.0F + startY);
					points[4] = new FloatPoint(startX + vCornerRatio, startY);
					points[5] = new FloatPoint(bounds.width + startX, bounds.height / 2.0F + startY);
					points[6] = new FloatPoint(startX + vCornerRatio, bounds.height + startY);
					points[7] = new FloatPoint(startX + vCornerRatio, Calculations.affineQuotientPlus(bounds.height, ratio1, 2, ratio1) + startY);
					points[8] = new FloatPoint(bounds.width - vCornerRatio + startX, Calculations.affineQuotientPlus(bounds.height, ratio1, 2, ratio1) + startY);
					points[9] = new FloatPoint(bounds.width - vCornerRatio + startX, bounds.height + startY);
				}
			}
		}
		path.addLine(points[0], points[1]);
		path.addLine(points[1], points[2]);
		path.addLine(points[2], points[3]);
		path.addLine(points[3], points[4]);
		path.addLine(points[4], points[5]);
		path.addLine(points[5], points[6]);
		path.addLine(points[6], points[7]);
		path.addLine(points[7], points[8]);
		path.addLine(points[8], points[9]);
		path.addLine(points[9], points[0]);
		path.closeSubpath();

		// slope is the share of the head's half-height above the shaft, inset the head length
		// scaled by it; the defaults give slope 25/50 = 0.5 and inset 25.
		float slope = (points[2].y - points[1].y) / (points[0].y - points[1].y);
		float inset = (points[1].x - points[0].x) * slope;
		// The shaft width 2*vCornerRatio - width is extended by inset into each head: defaults
		// give x 25, y 25, width 25*2 + 100 = 150, height 50.
		textBounds = new Bounds(points[2].x - inset, points[2].y, inset * 2.0F + (vCornerRatio * 2.0F - bounds.width), ratio1);
		return path;
	}

	public ArrowCalloutShape(AbstractGraphicsContext canvas, float x, float y, ViewElement element) throws Exception
	{
		super(canvas, x, y, element);
	}
}
