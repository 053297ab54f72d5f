/*
 * Integer 2D point as a Point2D subtype, with field-wise equality against other IntPoints and a
 * bracketed text form.
 */
package canvas.paint;

import f.g.a.nc.geom.Point2D;
import app.helpers.Calculations;

import java.io.Serializable;

/**
 * This class represents a 2-D point featured by integer values.
 */
public class IntPoint extends Point2D implements Serializable {
    public int x = 0;
    public int y = 0;

    public IntPoint() {
        this(0, 0);
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntPoint)
            return this.x == ((IntPoint) other).x && this.y == ((IntPoint) other).y;
        // Any other object is judged by the Point2D superclass equals.
        return super.equals(other);
    }

    @Override
    public String toString() {
        // The y value and the closing bracket go through the same helper that Dimension uses.
        return Calculations.appendIntAndString(
                new StringBuilder().append(IntPoint.class.getName()).append("[x=").append(this.x).append(",y="),
                this.y, "]"
        );
    }
}
