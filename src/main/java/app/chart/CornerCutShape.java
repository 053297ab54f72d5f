/*
 * Builds the outline of a box with one corner cut off diagonally, for the renderer to draw.
 * createPath sizes the cut from the element's segment list or, without one, from half the box. It
 * then picks one of three outlines: a right triangle when the cut height is zero or less, a full
 * rectangle when the cut height equals the box height, and otherwise a four-point outline whose
 * cut corner is chosen by element.spacing. All points are offset by startX and startY rather than
 * by bounds.x and bounds.y.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class CornerCutShape extends ElementRenderer {
	public CornerCutShape(AbstractGraphicsContext ctx, float x, float y, ViewElement style) throws Exception {
		super(ctx, x, y, style);
	}

	@Override
	public Path2 createPath(Bounds bounds) {
		Path2 result = new Path2();

		FloatPoint[] vertex = new FloatPoint[4];
		float cutHeight, cutWidth;

		// Both sizes come from the same items, one scaled against the height and one against the
		// width.
		if (element.segments != null && element.segments.items.size() > 0) {
			cutHeight = CellsCalculations.scaleListValue(element.segments.items, 0, bounds.height, 100000);
			cutWidth = CellsCalculations.scaleListValue(element.segments.items, 0, bounds.width, 100000);
		} else {
			// A missing or empty list gives half the box, so a 200 by 100 box gets a cut 100 wide
			// and 50 tall.
			cutHeight = bounds.height * 0.5f;
			cutWidth = bounds.width * 0.5f;
		}

		if (cutHeight <= 0f) {
			vertex[0] = new FloatPoint(startX, startY);
			vertex[1] = new FloatPoint(bounds.width + startX, startY);
			vertex[2] = new FloatPoint(startX, bounds.height + startY);
			result.addSegment(vertex[0], vertex[1]);
			result.addSegment(vertex[1], vertex[2]);
			result.addSegment(vertex[2], vertex[0]);
			result.finish();
		} else {
			// The tolerance catches a cut equal to the full height after float rounding; this
			// outline uses moveTo and close rather than segments.
			if( Math.abs(cutHeight - bounds.height) < 0.00001) {
				float right = bounds.width + startX;
				float bottom = startY + bounds.height;
				result.moveTo(startX, startY);
				result.lineTo(right, startY);
				result.lineTo(right, bottom);
				result.lineTo(startX, bottom);
				result.close();
			} else {
				// spacing 1 to 4 picks the layout. Any other value leaves vertex entries null, and
				// those nulls reach addSegment below. cutHeight is measured along a vertical edge and cutWidth
				// along a horizontal one.
				switch (element.spacing) {
					// With startX and startY at 0 and the 200 by 100 box above, case 1 gives
					// (0,50), (100,0), (200,0) and (0,100).
					case 1: {
						vertex[0] = new FloatPoint(startX, cutHeight + startY);
						vertex[1] = new FloatPoint(cutWidth + startX, startY);
						vertex[2] = new FloatPoint(bounds.width + startX, startY);
						vertex[3] = new FloatPoint(startX, bounds.height + startY);
						break;
					}

					case 2: {
						vertex[0] = new FloatPoint(startX, startY);
						vertex[1] = new FloatPoint(bounds.width + startX, bounds.height + startY);
						vertex[2] = new FloatPoint(cutWidth + startX, bounds.height + startY);
						vertex[3] = new FloatPoint(startX, bounds.height - cutHeight + startY);
						break;
					}

					case 3: {
						vertex[0] = new FloatPoint(bounds.width + startX, startY);
						vertex[1] = new FloatPoint(bounds.width + startX, bounds.height - cutHeight + startY);
						vertex[2] = new FloatPoint(bounds.width - cutWidth + startX, bounds.height + startY);
						vertex[3] = new FloatPoint(startX, bounds.height + startY);
						break;
					}

					case 4: {
						vertex[0] = new FloatPoint(startX, startY);
						vertex[1] = new FloatPoint(bounds.width - cutWidth + startX, startY);
						vertex[2] = new FloatPoint(bounds.width + startX, cutHeight + startY);
						vertex[3] = new FloatPoint(bounds.width + startX, bounds.height + startY);
						break;
					}
				}
				result.addSegment(vertex[0], vertex[1]);
				result.addSegment(vertex[1], vertex[2]);
				result.addSegment(vertex[2], vertex[3]);
				result.addSegment(vertex[3], vertex[0]);
				result.finish();
			}
		}
		return result;
	}
}
