/*
 * Models a circular arc as a centre, a radius, start and sweep angles in degrees, and a direction.
 * It can be built directly, or derived from a chord rectangle and a signed radius. In that case
 * the radius is clamped and the two possible centres are found. The one nearer an orientation
 * point is kept, and the arc limits are converted with arcToDegrees. copy, clone and copyValue all
 * go through copyTo into a fresh instance.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class ArcGeometry extends BaseValue {
  public double x;

  public double y;

  public double radius;

  public final double getDiameter() {
	return radius * 2;
  }

  public double startAngle;

  public double sweepAngle;

  public boolean clockwise;

  /**
   * Returns a new arc with only the radius replaced and leaves this instance unchanged.
   */
  public final ArcGeometry withRadius(double radius) {

	ArcGeometry ret = new ArcGeometry(x, y, radius, startAngle, sweepAngle, clockwise);
	return ret;
  }

  public void copyTo(ArcGeometry ref) {
	ref.x = x;
	ref.y = y;
	ref.radius = radius;
	ref.startAngle = startAngle;
	ref.sweepAngle = sweepAngle;
	ref.clockwise = clockwise;

  }

  /**
   * Converts an arc length s into degrees at this arc's radius.
   */
  public final double arcAngleFor(double s) {
	double ret = ArcGeometry.arcToDegrees(s, radius);
	return ret;
  }

  public ArcGeometry() {

  }

  public ArcGeometry(double x, double y, double radius, double startAngle, double sweepAngle, boolean clockwise) {

	this.x = x;
	this.y = y;
	this.radius = radius;
	this.startAngle = startAngle;
	this.sweepAngle = sweepAngle;
	this.clockwise = clockwise;

  }

  public ArcGeometry(double radius, Rect2 chord, double minTheta, double maxTheta, boolean isLargeArc, PointValue orientation) {
	Vector2D vector = chord.getUnitDirection().perpendicular().copyVector();

	// the radius is at least the chord length
	if (ValueConverter.absDouble(radius) < chord.getDiagonal()) {
		// A radius smaller in magnitude than the chord is replaced by the chord length,
		// keeping its sign.
		radius = radius < 0.0D ? -chord.getDiagonal() : chord.getDiagonal();
	}
	// r becomes half the magnitude of the clamped radius. For example, radius -10 with a chord
	// diagonal of 4 gives r = 5, while radius 3 with diagonal 4 is first raised to 4 and gives r =
	// 2.
	double r = radius;
	r = (r * 0.5);
	r = ValueConverter.absDouble(r);

	// The clamp makes r at least half the diagonal, so the square-root argument is not negative.
	// With r = 5 and diagonal 4, the centre lies sqrt(25 - 4), about 4.58, from the chord centre
	// along the perpendicular; when r equals half the diagonal, the two candidates coincide.
	double distance = Math.sqrt(ValueConverter.powerOrNaN(r, 2) - ValueConverter.powerOrNaN(chord.getDiagonal() / 2, 2));
	PointValue point1 = new PointValue(chord.getCenter().x - vector.dx * distance, chord.getCenter().y - vector.dy * distance);
	PointValue point2 = new PointValue(chord.getCenter().x + vector.dx * distance, chord.getCenter().y + vector.dy * distance);
	// Of the two mirror-image centres, the one closer to orientation is kept; on a tie point2 is
	// used.
	PointValue point = (MathUtil.distance(point1.copy(), orientation.copy()) < MathUtil.distance(point2.copy(), orientation.copy())) ? point1 : point2;
	point = point.copy();

	double angle2;
	double angle2a = ArcGeometry.arcToDegrees(minTheta, r);
	double angle2b = ArcGeometry.arcToDegrees(maxTheta, r);
	double val1 = new Rect2(point.x, point.y, chord.left, chord.top).getAngle();
	double val2 = new Rect2(point.x, point.y, chord.right, chord.bottom).getAngle();
	// A negative radius sets the direction before the large-arc flip below.
	clockwise = (radius < 0.0D);
	if (isLargeArc) {
		angle2 = clockwise ? -angle2b : -angle2a;
		// The forward span from val1 to val2 wraps past 360, e.g. val1 350 and val2 10 give 20. A
		// large arc needs a span of at least 180, so a shorter span swaps the endpoints.
		if ((val1 > val2 ? 360 + val2 : val2) - val1 < 180) {
			Double[] tempVal1 = {val1};
			Double[] tempVal2 = {val2};
			ArrayHelper.swapFirstElements(tempVal1, tempVal2);
			val1 = tempVal1[0];
			val2 = tempVal2[0];
		}
		angle2a = val1 + (clockwise ? angle2a : angle2b);
	} else {
		angle2 = clockwise ? -angle2a : -angle2b;
		// For a small arc the span must not exceed 180, so a longer span swaps the endpoints.
		if ((val1 > val2 ? 360 + val2 : val2) - val1 > 180) {
			Double[] tempVal1 = {val1};
			Double[] tempVal2 = {val2};
			ArrayHelper.swapFirstElements(tempVal1, tempVal2);
			val1 = tempVal1[0];
			val2 = tempVal2[0];
		}
		angle2a = val1 + (clockwise ? angle2b : angle2a);
	}
	angle2b = val2 + angle2;
	// The stored direction ends up as the radius sign XOR isLargeArc.
	clockwise ^= isLargeArc;
	this.x = point.x;
	this.y = point.y;
	this.radius = r;
	this.startAngle = MathUtil.normalizeAngle(angle2a);
	this.sweepAngle = MathUtil.normalizeAngle(angle2b);

  }

  /**
   * Degrees for an arc length are length * 180 / (pi * radius), e.g. length pi at radius 1 gives
   * 180. A zero radius yields an infinite or NaN result.
   */
  public static double arcToDegrees(double arcScale, double radius) {
	return (arcScale * 180.0D / (3.141592653589793D * radius));
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
	boolean ret = false;
	if (ValueConverter.referenceEquals(null, obj)) {
	  return false;
	}
	if (ValueConverter.referenceEquals(this, obj)) {
	  return true;
	}

	if (obj instanceof ArcGeometry) {

	  ArcGeometry b = (ArcGeometry) obj;
	  // Fields are compared with ==, so 0.0 and -0.0 match, while any NaN field makes two arcs
	  // unequal.
	  ret = b.x == this.x && b.y == this.y && b.radius == this.radius && b.startAngle == this.startAngle
			  && b.sweepAngle == this.sweepAngle && b.clockwise == this.clockwise;

	}
	return ret;
  }

  /**
   * @see java.lang.Object#clone()
   */
  @Override
  public Object clone() {
	// clone and copyValue both return a field-by-field copy.
	return copy();
  }

	@Override
	public Object copyValue() {
	return copy();
	}

  public ArcGeometry copy() {

	ArcGeometry copy = new ArcGeometry();
	this.copyTo(copy);
	return copy;
  }
}
