/*
 * An integer rectangle that serves as both a PaletteEntry and a Shape: it reports its origin and
 * size as doubles and copies itself for bounds, while every other geometry, equality, hashing and
 * string method declared here throws IllegalArgumentException.
 */
package canvas.paint;

import f.g.a.nc.geom.PaletteEntry;
import java.io.Serializable;

public class Rectangle extends PaletteEntry implements Shape, Serializable {

    public int x;

    public int y;

    public int width;

    public int height;


    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }


    /**
     * Returns a new <code>Rectangle</code> with the same location and size
     * as this one.
     */
    @Override
    public Rectangle copy() {
        // Builds a fresh object, so callers of Shape.getBounds can change the result without
        // touching this rectangle.
        return new Rectangle(x, y, width, height);
    }


    /**
     * Leaves all four fields at zero, which isEmpty2 reports as empty.
     */
    public Rectangle() {
    }


    @Override
    public boolean isEmpty2() {
        // Zero or negative in either dimension counts as empty: a 10 by 0 rectangle is empty, and
        // a 1 by 1 rectangle is not.
        return width <= 0 || height <= 0;
    }

    @Override
    public PaletteEntry getBounds2D() {
        // Returns a new Rectangle rather than this one, as copy does.
        return new Rectangle(x, y, width, height);
    }

    @Override
    public Object clone() {
        throw new IllegalArgumentException("Unsupported API: Rectangle#clone()");
    }


    @Override
    public double getX() {
        // The int fields widen to double with no loss.
        return x;
    }


    @Override
    public double getY() {
        return y;
    }


    @Override
    public boolean equals(Object obj) {
        // Because equals and hashCode both throw, a Rectangle cannot be put in a hash-based
        // collection or compared with equals.
        throw new IllegalArgumentException("Unsupported API: Rectangle#equals(java.lang.Object)");
    }

    @Override
    public double getHeight() {
        return height;
    }


    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getMaxX2() {
        throw new IllegalArgumentException("Unsupported API: Rectangle#getMaxX()");
    }

    @Override
    public int hashCode() {
        throw new IllegalArgumentException("Unsupported API: Rectangle#hashCode()");
    }


    @Override
    public double getMaxY2() {
        throw new IllegalArgumentException("Unsupported API: Rectangle#getMaxY()");
    }


    @Override
    public double getMinX2() {
        throw new IllegalArgumentException("Unsupported API: Rectangle#getMinX()");
    }

    @Override
    public double getMinY2() {
        throw new IllegalArgumentException("Unsupported API: Rectangle#getMinY()");
    }


    @Override
    public double getCenterX2() {
        throw new IllegalArgumentException("Unsupported API: Rectangle#getCenterX()");
    }

    @Override
    public double getCenterY2() {
        throw new IllegalArgumentException("Unsupported API: Rectangle#getCenterY()");
    }


    @Override
    public void setRect2(double x, double y, double w, double h) {
        throw new IllegalArgumentException("Unsupported API: Rectangle#setRect(double, double, double, double)");
    }


    @Override
    public void setFrame2(double x, double y, double w, double h) {
        throw new IllegalArgumentException("Unsupported API: Rectangle#setFrame(double, double, double, double)");
    }


    @Override
    public String toString() {
        throw new IllegalArgumentException("Unsupported API: Rectangle#toString()");
    }

}
