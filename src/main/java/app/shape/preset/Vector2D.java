/*
 * Mutable 2D vector with value equality on its two components, a length and a unit-length copy.
 * The two-argument constructor rejects NaN components. The no-argument constructor gives the zero
 * vector, and the copying methods build on it.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;
import app.registry.BaseValue;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.DivideByZeroException;

public class Vector2D extends BaseValue {
	public double dx;
	public double dy;
	
	public Vector2D(double dx, double dy) {
		// NaN is refused only here. The fields are public and can be set to anything afterwards.
		if (Double.isNaN(dx)) {
			throw new ArgumentOutOfRangeException("dx");
		}
		if (Double.isNaN(dy)) {
			throw new ArgumentOutOfRangeException("dy");
		}

		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) {
			return false;
		}

		if (ValueConverter.referenceEquals(this, obj)) {
			return true;
		}

		if (!(obj instanceof Vector2D)) {
			return false;
		}

		Vector2D other = (Vector2D)obj;
		// Components are compared with ==, so 0.0 equals -0.0, while values that differ only by
		// rounding are unequal.
		return other.dx == this.dx && other.dy == this.dy;
	}

	@Override
	public int hashCode() {
		// Adding 0.0 maps -0.0 to 0.0, since equals treats them as equal.
		return 31 * Double.hashCode(this.dx + 0.0) + Double.hashCode(this.dy + 0.0);
	}

	public final double length() {
		return Math.sqrt(this.dx * this.dx + this.dy * this.dy);
	}

	public final Vector2D normalized() {
		// Vectors shorter than 1e-6 throw rather than divide by a near-zero length. For example,
		// (3, 4) has length 5 and normalises to (0.6, 0.8).
		if (length() < 1.0E-06) {
			throw new DivideByZeroException();
		}

		return new Vector2D(this.dx / length(), this.dy / length());
	}

	/**
	 * copy, duplicate, copyValue and clone all return a new instance with the same components.
	 */
	public Vector2D copy() {
		// The copy is made through the no-argument constructor and direct field assignment, so it
		// skips the NaN checks.
		Vector2D result = new Vector2D();
		result.dx = this.dx;
		result.dy = this.dy;
		return result;
	}

	@Override
	public Object copyValue() {
		return this.copy();
	}

	public Vector2D duplicate() {
		return this.copy();
	}

	public Vector2D() {
		this.dx = 0.0;
		this.dy = 0.0;
	}
	
	@Override
	public Object clone() {
		return this.copy();
	}
}
