/*
 * Stores a path's points, point count, segment count and closed flag. The two counts are kept in
 * the fields fillType and flags, which getPointCount and getSegmentCount return.
 */
package app.chart2;

import android.graphics.PointF;
import app.drawing3.FloatPoint;

public class PathGeometry implements PathPoints {
	public FloatPoint[] points;
	public int fillType;
	public int flags;
	public boolean closed;

	@Override
	public final int getPointCount() {
		return fillType;
	}

	@Override
	public final PointF[] getPoints() {
		return FloatPoint.toPointFs(points);
	}

	@Override
	public final int getSegmentCount() {
		return flags;
	}

	@Override
	public final boolean isClosed() {
		return closed;
	}

	public PathGeometry(int pointCount, FloatPoint[] flatPointList, int segmentCount, boolean flag) {
		this.closed = flag;
		this.fillType = pointCount;
		this.flags = segmentCount;
		points = null;
		if (flatPointList != null) {
			// clone gives a new array, but the FloatPoint elements are shared with the caller's
			// array.
			this.points = flatPointList.clone();
		}
	}
}
