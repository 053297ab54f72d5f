/*
 * Draws a quadratic segment as a cubic Bézier, with startPoint serving as the quadratic control
 * point and endPoint as its end. applyTo takes the current pen position, derives two cubic control
 * points and emits bezierTo to the sink. It returns the end point as the next position.
 */
package app.shape.preset;

import app.drawing3.FloatPoint;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class CurveConnector extends ShapeTemplate {
	public Point2D startPoint = new Point2D();
	public Point2D endPoint = new Point2D();

	public CurveConnector(Point2D startPoint, Point2D endPoint) {
		startPoint.duplicate().copyTo(this.startPoint);
		endPoint.duplicate().copyTo(this.endPoint);
	}

	@Override
	public Object get() {
		return copy();
	}

	@Override
	public ShapeTemplate copy() {
		return new CurveConnector(this.startPoint.duplicate(), this.endPoint.duplicate());
	}

	@Override
	public Point2D applyTo(PathSink pathSink, Point2D start) {
		Point2D control = this.startPoint;
		double controlX = control.xPos;
		double startX = start.xPos;
		double controlY = control.yPos;
		double startY = start.yPos;
		Point2D end = this.endPoint;
		double endDx = end.xPos - startX;
		double endDy = end.yPos - startY;
		double control1Dx = (controlX - startX) * 2.0 / 3.0;
		double control1Dy = (controlY - startY) * 2.0 / 3.0;
		// control2 equals (end + 2 * control) / 3. For example, start (0,0), control (3,6) and end
		// (6,0) give control1 (2,4) and control2 (4,4).
		double control2Dx = endDx / 3.0 + control1Dx;
		double control2Dy = endDy / 3.0 + control1Dy;
		double control1X = startX + control1Dx;
		double control1Y = startY + control1Dy;
		if (Double.isNaN(control1X)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(control1Y)) {
			throw new ArgumentOutOfRangeException("y");
		}
		double control2X = start.xPos + control2Dx;
		double control2Y = start.yPos + control2Dy;
		if (Double.isNaN(control2X)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(control2Y)) {
			throw new ArgumentOutOfRangeException("y");
		}
		// Control coordinates are narrowed to float here.
		pathSink.bezierTo(start.toFloatPoint().duplicate(), new FloatPoint((float) control1X, (float) control1Y).duplicate(),
				new FloatPoint((float) control2X, (float) control2Y).duplicate(), this.endPoint.toFloatPoint().duplicate());
		// Returns the stored endPoint object, not a copy.
		return this.endPoint;
	}
}
