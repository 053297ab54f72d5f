package f.g.a.nc.geom;

import canvas.paint.Rectangle;
import canvas.paint.Shape;

/**
 * A shape framed by a rectangle of double location and size.
 */
public abstract class RectangularShape implements Shape, Cloneable {

    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    public abstract boolean isEmpty2();

    public double getMinX2() {
        return getX();
    }

    public double getMinY2() {
        return getY();
    }

    public double getMaxX2() {
        return getX() + getWidth();
    }

    public double getMaxY2() {
        return getY() + getHeight();
    }

    public double getCenterX2() {
        return getX() + getWidth() / 2;
    }

    public double getCenterY2() {
        return getY() + getHeight() / 2;
    }

    /** The smallest integer rectangle holding this one. */
    @Override
    public Rectangle copy() {
        int left = (int) Math.floor(getX()), top = (int) Math.floor(getY());
        return new Rectangle(left, top, (int) Math.ceil(getX() + getWidth()) - left,
                (int) Math.ceil(getY() + getHeight()) - top);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
