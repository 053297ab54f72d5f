/*
 * Holds an integer width and height as a Dimension2D subtype, with equality over both fields, a
 * hash that pairs them, and a bracketed text form built through a shared helper.
 */
package canvas.paint;

import f.g.a.nc.geom.Dimension2D;
import app.helpers.Calculations;

import java.io.Serializable;

/**
 * 2D dimension class with integer values
 */
public class Dimension extends Dimension2D implements Serializable {

    public int width = 0;
    public int height = 0;

    public Dimension() {
        this(0, 0);
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof Dimension) && this.width == ((Dimension)other).width && this.height == ((Dimension)other).height;
    }

    @Override
    public int hashCode() {
        int sum = this.width + this.height;
        // Triangular pairing: width 2, height 3 gives sum 5, then 5*6/2 = 15, plus 2 = 17; large
        // values wrap in int arithmetic.
        return sum * (sum + 1) / 2 + this.width;
    }

    @Override
    public String toString() {
        return Calculations.appendIntAndString(
                new StringBuilder().append(Dimension.class.getName()).append("[width=").append(this.width).append(",height="),
                this.height, "]"
        );
    }
}
