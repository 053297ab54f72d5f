/*
 * Mutable double-precision point treated as a value: the two-argument constructor rejects NaN,
 * equals compares coordinates exactly, and each copying method returns a fresh instance through
 * duplicate.
 */
package app.shape.preset;

import app.drawing3.FloatPoint;
import app.registry.BaseValue;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class Point2D extends BaseValue {
    public double xPos;
    public double yPos;

    /**
     * Throws ArgumentOutOfRangeException naming x or y when that coordinate is NaN; infinities are
     * accepted.
     */
    public Point2D(double x, double y) {
        if (Double.isNaN(x)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y)) {
            throw new ArgumentOutOfRangeException("y");
        }
        this.xPos = x;
        this.yPos = y;
    }

    /**
     * Returns pt1 minus pt2; for example, (5, 3) minus (2, 1) gives the vector (3, 2).
     */
    public static Vector2D subtract(Point2D pt1, Point2D pt2) {
        return new Vector2D(pt1.xPos - pt2.xPos, pt1.yPos - pt2.yPos);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof Point2D)) {
            return false;
        }
        Point2D pt = (Point2D) obj;
        // Exact double comparison, so 0.1 + 0.2 and 0.3 differ while 0.0 and -0.0 count as equal.
        return pt.xPos == this.xPos && pt.yPos == this.yPos;
    }

    public void copyTo(Point2D outPt) {
        outPt.xPos = this.xPos;
        outPt.yPos = this.yPos;
    }

    public Point2D duplicate() {
        // Uses the no-argument constructor, which skips the NaN check.
        Point2D pt = new Point2D();
        pt.xPos = this.xPos;
        pt.yPos = this.yPos;
        return pt;
    }

    public Point2D() {
        this.xPos = 0.0d;
        this.yPos = 0.0d;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    // Constant hash, since the coordinates are mutable
    @Override
    public int hashCode() {
        return 23454;
    }

    @Override
    public String toString() {
        return StringUtils.format("X = {0:0.#} Y = {1:0.#}", Double.valueOf(this.xPos), Double.valueOf(this.yPos));
    }

    @Override
    public Object copyValue() {
        return duplicate();
    }

    public final FloatPoint toFloatPoint() {
        // Narrowing to float keeps about seven significant digits, so large or finely spaced
        // coordinates may round.
        return new FloatPoint((float) this.xPos, (float) this.yPos);
    }
}
