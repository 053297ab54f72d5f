package f.g.a.nc.geom;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * An arc defined by a framing rectangle, a start angle, an angular extent
 * and a closure type: 0 (open), 1 (chord) or {@link #PIE}.
 * The actual storage of the coordinates is left to the subclass.
 */
public abstract class Arc2D extends RectangularShape {


    /**
     * Defaults to type 0 (open).
     */
    public Arc2D() {
        super();
        setArcType(0);
    }

    /**
     * Returns the bounds of the arc, computed on the unit circle from the
     * axis extremes that lie inside the arc plus its start and end points.
     */
    @Override
    public PaletteEntry getBounds2D() {
        // An empty arc reports its framing rectangle as its bounds.
        if (isEmpty2()) {
            return createShape(getX(), getY(), getWidth(), getHeight());
        }
        double x1, y1, x2, y2;
        if (type == PIE) {
            // A pie always includes the center of the ellipse.
            x1 = y1 = x2 = y2 = 0.0;
        } else {
            // Starts from an inverted box (minimum 1, maximum -1), so the first point visited sets
            // both ends.
            x1 = y1 = 1.0;
            x2 = y2 = -1.0;
        }

        double angle = 0.0;
        // After the axis extremes, step 4 adds the start point and step 5 adds the end point;
        // these always bound the arc.
        for (int step = 0; step < 6; step++) {
            if (step < 4) {
                // Steps 0-3 visit the axis extremes at 90, 180, 270 and 360 degrees,
                // counting only those that lie inside the arc.
                angle += 90.0;
                double extent = getAngleExtent();
                boolean backwards = extent < 0.0;
                if (backwards) {
                    extent = -extent;
                }
                boolean inArc;
                // An extent of 360 degrees or more covers every axis extreme.
                if (extent >= 360.0) {
                    inArc = true;
                } else {
                    // Example: start 300 normalizes to -60, and angle 360 normalizes to 0, so diff
                    // is 60. With extent 90 that extreme lies inside the arc.
                    double diff = normalizeDegrees(angle) - normalizeDegrees(getAngleStart());
                    if (backwards) {
                        diff = -diff;
                    }
                    if (diff < 0.0) {
                        diff += 360.0;
                    }
                    // diff equal to extent is excluded here; the end point itself is added at step
                    // 5.
                    inArc = (diff >= 0.0) && (diff < extent);
                }
                if (!inArc) {
                    continue;
                }
            } else if (step == 4) {
                angle = getAngleStart();
            } else {
                // angle equals the start after step 4, so this gives start + extent, the end
                // point.
                angle += getAngleExtent();
            }
            // Negated so that positive angles turn toward smaller y; ArcIterator uses the same
            // sign.
            double rad = Math.toRadians(-angle);
            double cos = Math.cos(rad);
            double sin = Math.sin(rad);
            x1 = Math.min(x1, cos);
            y1 = Math.min(y1, sin);
            x2 = Math.max(x2, cos);
            y2 = Math.max(y2, sin);
        }

        // Map the unit circle extrema back onto the framing rectangle.
        double w = getWidth();
        double h = getHeight();
        // Maps the -1..1 unit box onto the frame. Example: a 90-degree open arc starting at 0 on
        // frame (0, 0, 100, 100) gives x1 0, y1 -1, x2 1, y2 0, so the bounds are (50, 0, 50, 50).
        return createShape((x1 * 0.5 + 0.5) * w + getX(),
                           (y1 * 0.5 + 0.5) * h + getY(),
                           (x2 - x1) * 0.5 * w,
                           (y2 - y1) * 0.5 * h);
    }

    /**
     * Normalizes the specified angle into the range -180 to 180.
     * Returns the angle unchanged if it already falls into that range.
     * @param angle The angle in degrees to be normalized
     * @return The normalized angle.
     */
    public static double normalizeDegrees(double angle) {
        // The result lies in (-180, 180], with -180 becoming 180. For example, 190 gives -170, 600
        // gives -120, and -180 gives 180.
        if (angle > 180.0) {
            // One subtraction is enough up to 540. Larger values go through IEEEremainder, which
            // subtracts the nearest multiple of 360.
            if (angle <= (180.0 + 360.0)) {
                angle = angle - 360.0;
            } else {
                angle = Math.IEEEremainder(angle, 360.0);
                // IEEEremainder can return -180 here for some input values...
                if (angle == -180.0) {
                    angle = 180.0;
                }
            }
        } else if (angle <= -180.0) {
            if (angle > (-180.0 - 360.0)) {
                angle = angle + 360.0;
            } else {
                angle = Math.IEEEremainder(angle, 360.0);
                // IEEEremainder can return -180 here for some input values...
                if (angle == -180.0) {
                    angle = 180.0;
                }
            }
        }
        return angle;
    }

    /**
     * Returns the starting angle of the arc in degrees.
     */
    public abstract double getAngleStart();

    /**
     * Returns the angular extent of the arc in degrees.
     */
    public abstract double getAngleExtent();

    /**
     * An <code>Arc2D</code> equals another <code>Arc2D</code> with the same
     * location, size, angles and type.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Arc2D) {
            Arc2D a2d = (Arc2D) obj;
            // The comparison uses ==, so a NaN field never matches. A Double and a Float arc with
            // equal values are equal.
            return ((this.getX() == a2d.getX()) &&
                    (this.getY() == a2d.getY()) &&
                    (this.getWidth() == a2d.getWidth()) &&
                    (this.getHeight() == a2d.getHeight()) &&
                    (this.getAngleStart() == a2d.getAngleStart()) &&
                    (this.getAngleExtent() == a2d.getAngleExtent()) &&
                    (this.type == a2d.type));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Weights each raw bit pattern by a different prime, then folds the 64-bit sum into an int
        // by XOR of its halves.
        long bits = java.lang.Double.doubleToLongBits(getX());
        bits += java.lang.Double.doubleToLongBits(getY()) * 37;
        bits += java.lang.Double.doubleToLongBits(getWidth()) * 43;
        bits += java.lang.Double.doubleToLongBits(getHeight()) * 47;
        bits += java.lang.Double.doubleToLongBits(getAngleStart()) * 53;
        bits += java.lang.Double.doubleToLongBits(getAngleExtent()) * 59;
        bits += type * 61;
        return (((int) bits) ^ ((int) (bits >> 32)));
    }

    /**
     * Sets the closure type of the arc.
     *
     * @param type 0 (open), 1 (chord) or {@link #PIE}
     * @throws IllegalArgumentException if <code>type</code> is outside 0 to 2
     */
    public void setArcType(int type) {
        if (type < 0 || type > PIE) {
            throw new IllegalArgumentException("invalid type for Arc: "+type);
        }
        this.type = type;
    }

    /**
     * The closure type that connects the endpoints to the center of the
     * framing rectangle.
     */
    public static final int PIE = 2;

    /**
     * An arc stored in double precision.
     */
    public static class Double extends Arc2D
        implements Serializable
    {
        /**
         * Changing this value breaks reading arcs that were already serialized.
         */
        public static final long serialVersionUID = 728264085846882001L;

        public double x;

        public double y;

        /**
         * The overall width of the full ellipse of which this
         * <code>Arc2D</code> is a partial section.
         */
        public double width;

        /**
         * The overall height of the full ellipse of which this
         * <code>Arc2D</code> is a partial section.
         */
        public double height;

        /**
         * The starting angle of the arc in degrees.
         */
        public double start;

        /**
         * The angular extent of the arc in degrees.
         */
        public double extent;

        /**
         * Writes the default fields followed by the closure type as a byte.
         */
        private void writeObject(ObjectOutputStream s)
            throws IOException
        {
            s.defaultWriteObject();

            // readObject reads this byte back after the default fields, in the same order. Types 0
            // to 2 fit in a byte.
            s.writeByte(type);
        }

        public Double() {
            // Type 0 (open) with all geometry at 0, so isEmpty2 returns true.
            super(0);
        }

        public Double(double x, double y,
                      double w, double h,
                      double start, double extent,
                      int type)
        {
            super(type);
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
            this.start = start;
            this.extent = extent;
        }

        /**
         * Reads the default fields followed by the closure type.
         */
        private void readObject(ObjectInputStream s)
            throws ClassNotFoundException, IOException
        {
            s.defaultReadObject();

            try {
                // A byte outside 0 to 2 fails setArcType and is reported as
                // InvalidObjectException, so type never holds an out-of-range value read from the
                // stream.
                setArcType(s.readByte());
            } catch (IllegalArgumentException iae) {
                throw new InvalidObjectException(iae.getMessage());
            }
        }

        /**
         * An arc is empty if the framing rectangle does not have a positive
         * width or height.
         */
        @Override
        public boolean isEmpty2() {
            // A NaN width or height fails both tests, so that arc is not counted as empty.
            return (width <= 0.0) || (height <= 0.0);
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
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
        public PaletteEntry createShape(double x, double y,
                                            double w, double h) {
            // Bounds stay in double precision.
            return new PaletteEntry.Double(x, y, w, h);
        }

        @Override
        public double getAngleStart() {
            return start;
        }

        @Override
        public double getAngleExtent() {
            return extent;
        }
    }

    /**
     * An arc stored in float precision.
     */
    public static class Float extends Arc2D
        implements Serializable
    {
        public static final long serialVersionUID = 9130893014586380278L;

        public float x;

        public float y;

        public float width;

        public float height;

        public float start;

        public float extent;

        /**
         * Writes the default fields followed by the closure type as a byte.
         */
        private void writeObject(ObjectOutputStream s)
            throws IOException
        {
            s.defaultWriteObject();

            s.writeByte(type);
        }

        public Float() {
            super(0);
        }

        /**
         * Reads the default fields followed by the closure type.
         */
        private void readObject(ObjectInputStream s)
            throws ClassNotFoundException, IOException
        {
            s.defaultReadObject();

            try {
                setArcType(s.readByte());
            } catch (IllegalArgumentException iae) {
                throw new InvalidObjectException(iae.getMessage());
            }
        }

        @Override
        public boolean isEmpty2() {
            return (width <= 0.0) || (height <= 0.0);
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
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
        public PaletteEntry createShape(double x, double y,
                                            double w, double h) {
            // Narrowed to float, so the bounds of a large or fine arc can lose precision.
            return new PaletteEntry.Float((float) x, (float) y, (float) w, (float) h);
        }

        @Override
        public double getAngleStart() {
            return start;
        }

        @Override
        public double getAngleExtent() {
            return extent;
        }

        public void setArc(double x, double y,
                           double w, double h,
                           double start, double extent,
                           int type) {
            // The type is checked first, so an invalid type throws before any field changes.
            setArcType(type);
            this.x = (float) x;
            this.y = (float) y;
            this.width = (float) w;
            this.height = (float) h;
            this.start = (float) start;
            this.extent = (float) extent;
        }
    }

    public abstract PaletteEntry createShape(double x, double y,
                                       double w, double h);

    /**
     * The closure type for this <code>Arc2D</code>: 0 (open),
     * 1 (chord) or {@link #PIE}.
     */
    public int type;

    /**
     * A type outside 0 to 2 throws IllegalArgumentException.
     */
    public Arc2D(int type) {
        super();
        setArcType(type);
    }

    @Override
    public BlendFactors getPathIterator(AffineTransform at) {
        // Each call returns a new iterator at the first segment; at may be null.
        return new ArcIterator(this, at);
    }

}
