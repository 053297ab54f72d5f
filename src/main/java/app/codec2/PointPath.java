/*
 * Ordered list of Point2 with a clockwise flag. accept walks it for a GlyphVisitor, and orient
 * reverses the points in place when their winding differs from the requested one.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Collections;

public final class PointPath extends PathBase<Point2> {
	public boolean clockwise = true;
	
	public PointPath(boolean isClockwise) {
		clockwise = isClockwise;
	}
	
	@Override
	public void accept(GlyphVisitor visitor) throws Exception {
		// The list is announced first, then each point, then the outline.
		visitor.visitPoints(this);
		for (Point2 point : items) {
			visitor.visitComposite(point);
		}
		visitor.visitOutline(this);
	}
	
	public PointPath() {
	}
	
	public PointPath(int capacity, boolean isClockwise) {
		items = new ArrayList<>(capacity);
		clockwise = isClockwise;
	}
	
	public void orient(boolean clockwise) {
		Point2[] array = new Point2[(items.size())];
		for (int i = 0; i < items.size(); i++) {
			array[i] = items.get(i);
		}
		long[] pts = new long[array.length];
		for (int i = 0; i < pts.length; i++) {
			Point2 pt = array[i];
			double x = pt.x;
			double y = pt.y;
			// Points are packed as float pairs into longs, the form FontUtils.isClockwiseAll
			// takes.
			pts[i] = FontUtils.packPoint((float)x, (float)y);
		}
		boolean orientation = FontUtils.isClockwiseAll(null, pts);
		// The clockwise parameter shadows the field, and the field keeps its value.
		if (orientation != clockwise) {
			Collections.reverse(items);
		}
	}
}
