package app.shape.preset;

import app.drawing3.FloatPoint;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/**
 * Holds a control point and an end point and emits them as a cubic Bezier.
 */
public final class CurveConnector extends ShapeTemplate {
	public Point2D startPoint = new Point2D();
	public Point2D endPoint = new Point2D();

	/**
	 * The points are duplicated in, so later changes to the caller's points do not reach this
	 * connector.
	 */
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

	/**
	 * Raises the quadratic (start, control, end) to a cubic. Each cubic control lies two thirds of
	 * the way from an end toward the control. For start (0,0), control (3,3) and end (6,0), the
	 * controls are (2,2) and (4,2).
	 */
	@Override
	public Point2D applyTo(PathSink pathSink, Point2D start) {
		Point2D duplicate = this.startPoint;
		double doubleValue = duplicate.xPos;
		double doubleValue2 = start.xPos;
		double doubleValue3 = duplicate.yPos;
		double doubleValue4 = start.yPos;
		Point2D duplicate2 = this.endPoint;
		double ceX565 = duplicate2.xPos - doubleValue2;
		double ceY565 = duplicate2.yPos - doubleValue4;
		double ceX566 = (doubleValue - doubleValue2) * 2.0 / 3.0;
		double ceY566 = (doubleValue3 - doubleValue4) * 2.0 / 3.0;
		double ceX567 = ceX565 / 3.0 + ceX566;
		double ceY567 = ceY565 / 3.0 + ceY566;
		double m_x = doubleValue2 + ceX566;
		double m_y = doubleValue4 + ceY566;
		// NaN coordinates throw before anything is written to the sink.
		if (Double.isNaN(m_x)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(m_y)) {
			throw new ArgumentOutOfRangeException("y");
		}
		double num35 = start.xPos + ceX567;
		double num36 = start.yPos + ceY567;
		if (Double.isNaN(num35)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num36)) {
			throw new ArgumentOutOfRangeException("y");
		}
		pathSink.bezierTo(start.toFloatPoint().duplicate(), new FloatPoint((float) m_x, (float) m_y).duplicate(),
				new FloatPoint((float) num35, (float) num36).duplicate(), this.endPoint.toFloatPoint().duplicate());
		// Returns this connector's own end point instance, which the next segment can use as its
		// start.
		return this.endPoint;
	}
}
