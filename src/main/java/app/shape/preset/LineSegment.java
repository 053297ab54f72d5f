/*
 * A straight segment between two endpoints, with a length computed once at construction.
 * createPath and scaled both work from the direction start minus end, turned a quarter and
 * normalized: createPath returns that perpendicular scaled by thickness, and scaled shifts both
 * ends by it. getPoint maps a parameter t to a point via per-axis calls, and copyBuilder, reached
 * through get, builds a new segment from duplicated endpoints.
 */
package app.shape.preset;

import app.helpers.Calculations;

/**
* Segment of a line, given Cartesian coordinates.
*/

public class LineSegment extends GeometryBuilder {

	public Point2D start = new Point2D();
	public Point2D end = new Point2D();
	/**
	 * Set only in the constructor and returned by getScale. Writing start or end directly
	 * afterwards leaves it unchanged.
	 */
	public double length;

	/**
	Creates a line segment from the given reference points.
	@param pt1 One line-end.
	@param pt2 Other line-end.
	*/
	public LineSegment(Point2D pt1, Point2D pt2) {
		pt1.copyTo(this.start);
		pt2.copyTo(this.end);
		Point2D startCopy = start.duplicate();
		Point2D endCopy = end.duplicate();
		double dx = startCopy.xPos - endCopy.xPos;
		double dy = startCopy.yPos - endCopy.yPos;
		length = Calculations.sqrtScaleOffset(dy, dy, dx * dx);
	}

	@Override
	public Vector2D createPath(double width, double thickness, boolean normalK) {
		// width is not used; the result depends only on the direction, thickness and normalK. With
		// a unit normal, start (0,0) and end (10,0) give normal (-1,0). normalK true then yields
		// (0, -thickness) and false yields (0, thickness).
		Vector2D diff = Point2D.subtract(start, end).duplicate();
		Vector2D normal = diff.normalized();
		diff.dx = normal.dx;
		diff.dy = normal.dy;
		if (normalK) {
			return new Vector2D(-normal.dy * thickness, normal.dx * thickness);
		} else {
			return new Vector2D(normal.dy * thickness, -normal.dx * thickness);
		}
	}

	@Override
	public GeometryBuilder scaled(double factor) {
		Vector2D normal = Point2D.subtract(start, end).normalized().duplicate();
		// Each component is checked for NaN before and after multiplying by factor. A NaN in
		// either raises ArgumentOutOfRangeException rather than producing a segment with NaN ends.
		if(Double.isNaN(-normal.dy)) throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("dx");
		if(Double.isNaN(normal.dx)) throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("dy");
		double factoredDy = -normal.dy * factor;
		double factoredDx = normal.dx * factor;
		if(Double.isNaN(factoredDy)) throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("dx");
		if(Double.isNaN(factoredDx)) throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("dy");
		// Both ends move by the same offset, so the result is parallel to this segment. For start
		// (0,0), end (10,0) and factor 2, the ends become (0,-2) and (10,-2).
		Point2D newStartPoint = new Point2D(start.xPos + factoredDy, start.yPos + factoredDx).duplicate();
		Point2D newEndPoint = new Point2D(end.xPos + factoredDy, end.yPos + factoredDx).duplicate();
		return new LineSegment(newStartPoint, newEndPoint);
	}

	@Override
	public Point2D getPoint(double t) {
		double resultX = Calculations.diffProductPlus(end.xPos, start.xPos, t, start.xPos);
		double resultY = Calculations.diffProductPlus(end.yPos, start.yPos, t, start.yPos);
		return new Point2D(resultX, resultY);
	}

	@Override
	public double getScale() {
		// Returns the value cached at construction rather than measuring the current endpoints.
		return length;
	}

	@Override
	public Object get() {
		return copyBuilder();
	}

	@Override
	public GeometryBuilder copyBuilder() {
		// The new instance's constructor recomputes length from the current endpoints.
		return new LineSegment(start.duplicate(), end.duplicate());
	}
}
