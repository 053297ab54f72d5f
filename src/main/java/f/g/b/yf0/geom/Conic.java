/*
 * Holds a centred curve d·x² + p·x·y + q·y² = prop, built by create from a radius and four linear
 * matrix entries. It answers two questions: where a line crosses the curve, and where the curve's
 * tangent runs along a given direction. The fields stay zero until create fills them.
 */
package f.g.b.yf0.geom;

import app.shared.core.drawing.geometry.RectangleD;
import app.drawing3.FloatPoint;
import app.graphics.brush.AffineMatrix;
import app.helpers.Calculations;

public class Conic {
	public float d;
	public float q;
	public float prop;
	public float p;
	
	public static Conic fromMatrix(float r, AffineMatrix matrix) {
		AffineMatrix aff = matrix;
		if (aff == null) {
			aff = new AffineMatrix();
		}
		RectangleD r2 = aff.transform;
		// Only m11, m12, m21 and m22 of the transform reach create, as x1, x2, y1 and y2.
		return create(r, (float)r2.m11, (float)r2.m12, (float)r2.m21, (float)r2.m22);
	}
	
	public FloatPoint[] intersectLine(Curve curve) {
		float disc;
		float linear;
		float fixed;
		float lead;
		// The line is curve.a·x + curve.b·y + curve.c = 0. Each branch reduces the curve to a
		// quadratic in one coordinate and returns null when the discriminant is negative.
		// Otherwise it returns two points, which coincide when the discriminant is zero.
		if (curve.a == 0.0f) {
			// line parallel to the x axis: y is fixed, solve for x
			fixed = (-curve.c) / curve.b;
			linear = this.p * fixed;
			disc = Calculations.subtractTripleProduct(this.d, 4.0f, fixed * fixed * this.q - this.prop, linear * linear);
			if ((disc < 0.0f)) {
				return null;
			}
			float root = (float) Math.sqrt((double) disc);
			return new FloatPoint[]{new FloatPoint((-linear + root) / (this.d * 2.0f), fixed), new FloatPoint((-linear - root) / (this.d * 2.0f), fixed)};
		} else if (curve.hasZeroB()) {
			// line parallel to the y axis: x is fixed, solve for y
			fixed = (-curve.c) / curve.a;
			lead = this.q;
			linear = this.p * fixed;
			disc = Calculations.subtractTripleProduct(lead, 4.0f, fixed * fixed * this.d - this.prop, linear * linear);
			if ((disc < 0.0f)) {
				return null;
			}
			float root = (float) Math.sqrt((double) disc);
			return new FloatPoint[]{new FloatPoint(fixed, (-linear + root) / (2.0f * lead)), new FloatPoint(fixed, (-linear - root) / (2.0f * lead))};
		} else {
			// substitute x = (-b * y - c) / a and solve the quadratic in y
			float a = this.d;
			float b = curve.b;
			linear = this.p * curve.a;
			// After multiplying through by curve.a², lead is the y² coefficient and mid is the y
			// coefficient.
			lead = this.q * curve.a * curve.a + (a * b * b - linear * b);
			float c = curve.c;
			float mid = a * 2.0f * b * c - linear * c;
			disc = Calculations.subtractTripleProduct(lead, 4.0f, Calculations.subtractTripleProduct(this.prop, curve.a, curve.a, a * c * c), mid * mid);
			if ((disc < 0.0f)) {
				return null;
			}
			float root = (float) Math.sqrt((double) disc);
			float y1 = (-mid + root) / (lead * 2.0f);
			float y2 = (-mid - root) / (lead * 2.0f);
			return new FloatPoint[]{new FloatPoint((-curve.b * y1 - curve.c) / curve.a, y1), new FloatPoint((-curve.b * y2 - curve.c) / curve.a, y2)};
		}
	}

	public float[] solveCoords(float dirX, float dirY) {
		if (dirX == 0.0f) {
			// A tangent along the direction means the gradient is perpendicular to (dirX, dirY).
			// For dirX = 0 this gives points x = −2q·s, y = p·s, with s scaled so that the points
			// lie on the curve; the result is {x1, y1, x2, y2}, symmetric about the origin.
			float s = (float) Math.sqrt((double) (prop / (4.0f * d * q * q - p * p * q)));
			float sq = p * s;
			float other = q * -2.0f * s;
			return new float[]{other, sq, -other, -sq};
		}
		float t1 = dirY / dirX;
		// Example: for the unit circle (d = q = 1, p = 0, prop = 1) with direction (1, 0), slope
		// is 0 and scale is 1, giving the points (0, 1) and (0, −1).
		float slope = -(q * 2.0f * t1 + p) / (t1 * p + 2.0f * d);
		float scale = (float) Math.sqrt((double) (prop / (p * slope + d * slope * slope + q)));
		float scaled = slope * scale;
		return new float[]{scaled, scale, -scaled, -scale};
	}
	
	public static Conic create(float r, float x1, float x2, float y1, float y2) {
		// Example: x1 = y2 = 1 and x2 = y1 = 0 give d = q = 1, p = 0 and prop = r², the circle x²
		// + y² = r². In general prop equals r²·(x1·y2 − x2·y1)².
		float M00 = x2 * x2 + x1 * x1;
		float M01 = x2 * y2 + x1 * y1;
		float M11 = y2 * y2 + y1 * y1;
		Conic conic = new Conic();
		conic.d = M11;
		conic.p = -M01 - M01;
		conic.q = M00;
		conic.prop = (r * r) * (M00 * conic.d - (M01 * M01));
		return conic;
	}
}
