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
		float i0, i1;

		// Both cut lengths scale the same first adjustment item, one against the height and one
		// against the width, with 100000 as the scale. Without adjustments, each cut is half the
		// side.
		if (element.segments != null && element.segments.items.size() > 0) {
			i0 = CellsCalculations.scaleListValue(element.segments.items, 0, bounds.height, 100000);
			i1 = CellsCalculations.scaleListValue(element.segments.items, 0, bounds.width, 100000);
		} else {
			i0 = bounds.height * 0.5f;
			i1 = bounds.width * 0.5f;
		}

		// A non-positive cut gives a triangle: top-left, top-right, bottom-left.
		if (i0 <= 0f) {
			// Points are placed from startX/startY. Only the width and height of bounds are used.
			vertex[0] = new FloatPoint(startX, startY);
			vertex[1] = new FloatPoint(bounds.width + startX, startY);
			vertex[2] = new FloatPoint(startX, bounds.height + startY);
			result.addSegment(vertex[0], vertex[1]);
			result.addSegment(vertex[1], vertex[2]);
			result.addSegment(vertex[2], vertex[0]);
			result.finish();
		} else {
			// A cut equal to the full height, within 0.00001, writes its path straight into
			// result.data instead of using the vertex array.
			if( Math.abs(i0 - bounds.height) < 0.00001) {
				float right = bounds.width + startX;
				float bottom = startY + bounds.height;
				result.moveTo(startX, startY);
				result.lineTo(right, startY);
				result.lineTo(right, bottom);
				result.lineTo(startX, bottom);
				result.close();
			} else {
				// spacing 1 to 4 picks the layout. Any other value leaves vertex entries null, and
				// those nulls reach addSegment below. i0 is measured along a vertical edge and i1
				// along a horizontal one.
				switch (element.spacing) {
					case 1: {
						vertex[0] = new FloatPoint(startX, i0 + startY);
						vertex[1] = new FloatPoint(i1 + startX, startY);
						vertex[2] = new FloatPoint(bounds.width + startX, startY);
						vertex[3] = new FloatPoint(startX, bounds.height + startY);
						break;
					}

					case 2: {
						vertex[0] = new FloatPoint(startX, startY);
						vertex[1] = new FloatPoint(bounds.width + startX, bounds.height + startY);
						vertex[2] = new FloatPoint(i1 + startX, bounds.height + startY);
						vertex[3] = new FloatPoint(startX, bounds.height - i0 + startY);
						break;
					}

					case 3: {
						vertex[0] = new FloatPoint(bounds.width + startX, startY);
						vertex[1] = new FloatPoint(bounds.width + startX, bounds.height - i0 + startY);
						vertex[2] = new FloatPoint(bounds.width - i1 + startX, bounds.height + startY);
						vertex[3] = new FloatPoint(startX, bounds.height + startY);
						break;
					}

					case 4: {
						vertex[0] = new FloatPoint(startX, startY);
						vertex[1] = new FloatPoint(bounds.width - i1 + startX, startY);
						vertex[2] = new FloatPoint(bounds.width + startX, i0 + startY);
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
