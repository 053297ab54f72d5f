package app.render.path;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;

/**
 * An arc of the ellipse inscribed in bounds. startAngle and sweepAngle are in degrees, measured
 * from the centre as seen, clockwise in y-down coordinates.
 */
public final class ArcParams {
	public final RectangleF bounds;
	public final double startAngle;
	public final double sweepAngle;

	public ArcParams(RectangleF bounds, double startAngle, double sweepAngle) {
		this.bounds = bounds;
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
	}

	/** The two semi-axes of the ellipse. */
	public static final class Radii {
		public final double rx;
		public final double ry;

		public Radii(double rx, double ry) {
			this.rx = rx;
			this.ry = ry;
		}
	}

	public Radii getRadii() {
		return new Radii(bounds.width / 2.0, bounds.height / 2.0);
	}

	/**
	 * The parametric angle of the ellipse point seen at angle (radians). The result stays within a
	 * quarter turn of angle, so consecutive angles map without a jump.
	 */
	public double mapAngle(double angle) {
		Radii r = getRadii();
		double eta = Math.atan2(Math.sin(angle) / r.ry, Math.cos(angle) / r.rx);
		return eta + 2 * Math.PI * Math.round((angle - eta) / (2 * Math.PI));
	}

	/** The ellipse point seen at angle (radians) from the centre. */
	public FloatPoint pointAt(double angle) {
		Radii r = getRadii();
		double eta = mapAngle(angle);
		return new FloatPoint((float) (bounds.x + r.rx + r.rx * Math.cos(eta)), (float) (bounds.y + r.ry + r.ry * Math.sin(eta)));
	}

	public FloatPoint getStart() {
		return pointAt(Math.toRadians(startAngle));
	}

	public FloatPoint getEnd() {
		return pointAt(Math.toRadians(startAngle + sweepAngle));
	}
}
