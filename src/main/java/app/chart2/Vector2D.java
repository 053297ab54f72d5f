/*
 * Holds a 2D displacement with length, unit-vector and perpendicular helpers, copying and exact
 * field-wise equality.
 */
package app.chart2;

import com.aspose.slides.exceptions.DivideByZeroException;
import app.registry.BaseValue;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class Vector2D
    extends BaseValue {
    public double dx;
    public double dy;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null,
            obj)) {
            return false;
        }

        if (ValueConverter.referenceEquals(this,
            obj)) {
            return true;
        }

        if (!(obj instanceof Vector2D)) {
            return false;
        }

        Vector2D v = (Vector2D) obj;

        // Compares with ==, so values differing by rounding count as unequal, and NaN never equals
        // itself here.
        return v.dx == this.dx && v.dy == this.dy;
    }

    public final double length() {
        return Math.sqrt(this.dx*this.dx + this.dy*this.dy);
    }

    public final Vector2D normalized() {
        // Lengths below 0.000001 throw DivideByZeroException instead of dividing; otherwise each
        // part is divided by the length. Example: (3, 4) has length 5 and becomes (0.6, 0.8).
        if (this.length() < 0.000001) {
            throw new DivideByZeroException();
        }

        double len = this.length();
        return new Vector2D(this.dx/len, this.dy/len);
    }

    public Vector2D copyVector() {
        Vector2D v = new Vector2D();
        v.dx = this.dx;
        v.dy = this.dy;
        return v;
    }

    public Vector2D() {
    }

    public Vector2D(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public Object clone() {
        // clone and copyValue both return a new Vector2D built by copyVector.
        return this.copyVector();
    }

    @Override
    public String toString() {
        return StringUtils.format(
            "Dx = {0:0.0} Dy = {1:0.0}", this.dx, this.dy);
    }

    @Override
    public Object copyValue() {
        return this.copyVector();
    }

    public void copyTo(Vector2D v) {
        v.dx = this.dx;
        v.dy = this.dy;
    }

    public final Vector2D perpendicular() {
        // Turns the vector a quarter turn at the same length: (1, 0) becomes (0, 1), and (0, 1)
        // becomes (-1, 0).
        return new Vector2D(-this.dy, this.dx);
    }
}
