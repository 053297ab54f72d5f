/*
 * Builds the closed outline of a bent arrow: a shaft of thickness r0 leaves one edge of the
 * bounds, turns a rounded corner and ends in a triangular head on the opposite side. The element's
 * variant mirrors this layout into one of four placements. Sizes come from fixed proportions of
 * the smaller side, unless the element carries a segment list. The result is a Path2 that the
 * ElementRenderer base class requests through createPath.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import app.helpers.Calculations;

/**
 * Outline with an arrow-shaped notch on one side and a rounded corner opposite;
 * this.element.notchVariant picks the orientation, 1 to 4. Any other value adds no segments before
 * close.
 */
public class NotchedRectShape extends ElementRenderer
{
	@Override
	public Path2 createPath(Bounds bounds)
	{
		float x = bounds.x;
		float y = bounds.y;
		float w = bounds.width;
		float h = bounds.height;
		// Every size is scaled from the smaller side, so the shape keeps its proportions in wide
		// or tall bounds. For example, 200 by 100 gives r0 23.83, r1 and r2 25, and r3 43.75.
		float minDimension = Math.min(w, h);
		
		float r0 = 0.2383f * minDimension;
		float r1 = 0.25f * minDimension;
		float r2 = 0.25f * minDimension;
		float r3 = 0.4375f * minDimension;
		
		SegmentList segments = this.element.segments;
		
		// Values from the configured list replace the default proportions
		if (segments != null && segments.items.size() > 0)
		{
			// Index 0 goes through a different helper than indexes 1 to 3, though each one is
			// scaled against minDimension and 100000.
			r0 = CellsCalculations.scaleListRatio(segments.items, 0, 100000, minDimension);
			r1 = CellsCalculations.scaleListValue(segments.items, 1, minDimension, 100000);
			r2 = CellsCalculations.scaleListValue(segments.items, 2, minDimension, 100000);
			r3 = CellsCalculations.scaleListValue(segments.items, 3, minDimension, 100000);
		}
		
		// A zero size becomes 0.1, so no arc or offset built from it shrinks to nothing.
		if (r0 == 0) r0 = 0.1f;
		if (r1 == 0) r1 = 0.1f;
		if (r2 == 0) r2 = 0.1f;
		if (r3 == 0) r3 = 0.1f;
		
		// The absolute value keeps the inner arc's size positive when r0 exceeds r3.
		float innerArcRadius = r3 - r0;
		innerArcRadius = Math.abs(innerArcRadius);
		
		float halfR0 = r0 / 2f;
		// The shaft band runs from notchOffset to notchOffset + r0, centred on the head's tip at
		// r1. With the example sizes, it spans 13.085 to 36.915 around a tip at 25.
		float notchOffset = r1 - halfR0;
		
		Path2 p = new Path2();
		switch(this.element.variant)
		{
			case 1:
				// Variant 1 places the head at the top pointing right and drops the shaft to the
				// bottom-left. It begins with the outer quarter arc from 180 to 270 degrees.
				p.addArc(x, y + notchOffset, 2 * r3, 2 * r3, 180, 90);
				p.addLine(x + r3, y + notchOffset, x + w - r2, y + notchOffset);
				p.addLine(x + w - r2, y + notchOffset, x + w - r2, y);
				p.addLine(x + w - r2, y, x + w, y + r1);
				p.addLine(x + w, y + r1, x + w - r2, y + 2 * r1);
				p.addLine(x + w - r2, y + r1 + halfR0, x + r3, y + 2 * r1 - notchOffset);
				// The inner arc uses radius r3 - r0, so the inner edge of the turn stays
				// concentric with the outer one.
				p.addArc(x + r0, y + r1 + halfR0, 2 * innerArcRadius, 2 * innerArcRadius, 270, -90);
				p.addLine(x + r0, y + h, x, y + h);
				break;
				
			case 2:
				// Variant 2 mirrors variant 1 vertically. Variants 3 and 4 mirror variants 2 and 1
				// horizontally, with the head pointing left.
				p.addArc(x, y + h - notchOffset - 2 * r3, 2 * r3, 2 * r3, 180, -90);
				p.addLine(x + r3, y + h - notchOffset, x + w - r2, y + h - notchOffset);
				p.addLine(x + w - r2, y + h - notchOffset, x + w - r2, y + h);
				p.addLine(x + w - r2, y + h, x + w, y + h - r1);
				p.addLine(x + w, y + h - r1, x + w - r2, y + h - 2 * r1);
				p.addLine(x + w - r2, y + h - r0 - notchOffset, x + r3, y + h - r0 - notchOffset);
				p.addArc(x + r0, y + h - r0 - notchOffset - 2 * innerArcRadius, 2 * innerArcRadius, 2 * innerArcRadius, 90, 90);
				p.addLine(x + r0, y, x, y);
				break;
				
			case 3:
				p.addArc(x + w - 2 * r3, y + h - notchOffset - 2 * r3, 2 * r3, 2 * r3, 0, 90);
				p.addLine(x + w - r3, y + h - notchOffset, x + r2, y + h - notchOffset);
				p.addLine(x + r2, y + h - notchOffset, x + r2, y + h);
				p.addLine(x + r2, y + h, x, y + h - r1);
				p.addLine(x, y + h - r1, x + r2, y + h - 2 * r1);
				p.addLine(x + r2, y + h - r0 - notchOffset, x + w - r3, y + h - r0 - notchOffset);
				p.addArc(x + w - r0 - 2 * innerArcRadius, y + h - r0 - notchOffset - 2 * innerArcRadius, 2 * innerArcRadius, 2 * innerArcRadius, 90, -90);
				p.addLine(x + w - r0, y, x + w, y);
				break;
				
			case 4:
				p.addArc(x + w - 2 * r3, y + notchOffset, 2 * r3, 2 * r3, 0, -90);
				p.addLine(x + w - r3, y + notchOffset, x + r2, y + notchOffset);
				p.addLine(x + r2, y + notchOffset, x + r2, y);
				p.addLine(x + r2, y, x, y + r1);
				p.addLine(x, y + r1, x + r2, y + 2 * r1);
				p.addLine(x + r2, y + r0 + notchOffset, x + w - r3, y + r0 + notchOffset);
				p.addArc(x + w - r0 - 2 * innerArcRadius, y + r0 + notchOffset, 2 * innerArcRadius, 2 * innerArcRadius, 270, 90);
				p.addLine(x + w - r0, y + h, x + w, y + h);
		}
		// Closing the path adds the final stem edge, running from the last point back to the start
		// of the outer arc.
		p.close();
		return p;
	}
		
	/**
	 * The constructor only passes the context, position and element format to ElementRenderer.
	 */
	public NotchedRectShape(AbstractGraphicsContext g, float x, float y, ViewElement format) throws Exception
	{
		super(g, x, y, format);
	}	
}
