/*
 * Builds a triangle inside the given bounds, shifted by `startX`/`startY`. Directions 1 and 4 put
 * the apex on the top edge, and 2 and 3 put it on the bottom edge. The apex x is half the width
 * unless the element has segments, in which case the first one supplies it via
 * `CellsCalculations`. `clampBounds` derives a rectangle from the same three points.
 */
package app.chart;

import app.graphics.path.PathData;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class TriangleShapeBuilder extends ElementRenderer {
	public TriangleShapeBuilder(AbstractGraphicsContext graphics, float startX, float startY,
			ViewElement styleParams) throws Exception {
		super(graphics, startX, startY, styleParams);
	}

	@Override
	public Path2 createPath(Bounds bounds) {
		Path2 path = new Path2();
		FloatPoint[] pts = new FloatPoint[3];
		float midX = bounds.width / 2.0F;
		SegmentList segments = element.segments;
		if (segments != null && segments.items.size() > 0) {
			// The apex x is computed from the first segment item, the bounds width and the
			// constant 100000.
			midX = CellsCalculations.scaleListValue(segments.items, 0, bounds.width, 100000.0F);
		}

		switch (element.direction) {
		case 1:
		case 4:
			pts[0] = new FloatPoint(midX + startX, startY);
			pts[1] = new FloatPoint(bounds.width + startX, bounds.height + startY);
			pts[2] = new FloatPoint(startX, bounds.height + startY);
			break;
		case 2:
		case 3:
			pts[0] = new FloatPoint(startX, startY);
			pts[1] = new FloatPoint(bounds.width + startX, startY);
			pts[2] = new FloatPoint(midX + startX, bounds.height + startY);
		}

		// The three edges are added in order and closed, joining the last point back to the apex.
		path.addEdge(pts[0], pts[1]);
		path.addEdge(pts[1], pts[2]);
		path.addEdge(pts[2], pts[0]);
		path.close();
		return path;
	}

	@Override
	public Bounds clampBounds(Bounds bounds) {
		PathData path = new PathData();
		path.setWindingRule(0);
		FloatPoint[] pts = new FloatPoint[3];
		float midX = bounds.width / 2.0F;
		SegmentList segments = element.segments;
		if (segments != null && segments.items.size() > 0) {
			midX = CellsCalculations.scaleListValue(segments.items, 0, bounds.width, 100000.0F);
		}

		switch (element.direction) {
		case 1:
		case 4:
			pts[0] = new FloatPoint(midX + startX, startY);
			pts[1] = new FloatPoint(bounds.width + startX, bounds.height + startY);
			pts[2] = new FloatPoint(startX, bounds.height + startY);
			break;
		case 2:
		case 3:
			pts[0] = new FloatPoint(startX, startY);
			pts[1] = new FloatPoint(bounds.width + startX, startY);
			pts[2] = new FloatPoint(midX + startX, bounds.height + startY);
		}

		// `midX2` and `midY` locate the middle of the side running from `pts[0]` to `pts[2]`.
		float midX2 = (pts[2].x + pts[0].x) / 2.0F;
		float midY = (pts[2].y + pts[0].y) / 2.0F;
		// `hSize` is the distance from `midX2` to the x-midpoint of `pts[0]` and `pts[1]`.
		float hSize = (pts[1].x + pts[0].x) / 2.0F - midX2;
		float vSize = bounds.height / 2.0F;
		return new Bounds(midX2, midY, hSize, vSize);
	}
}
