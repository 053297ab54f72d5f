package f.g.a.nc.geom;

import java.util.NoSuchElementException;

/**
 * Emits a move-to at index 0, then arcSegs cubics of at most 90 degrees each, then closure
 * segments. For a pie, the last two are a line to the center and a close.
 */
public class ArcIterator implements BlendFactors {
    /**
     *  The x coordinate of the center of the arc's ellipse.
     */
    public double x;

    /**
     *  The y coordinate of the center of the arc's ellipse.
     */
    public double y;

    /**
     *  Half the width of the arc's bounding rectangle.
     */
    public double w;

    /**
     *  Half the height of the arc's bounding rectangle.
     */
    public double h;

    /**
     *  The starting angle of the arc in radians.
     */
    public double angStRad;

    /**
     *  The angle covered by one cubic segment, in radians.
     */
    public double increment;

    /**
     *  The number of segments that follow the arc: 0 for open,
     *  1 for chord (close), 2 for pie (line to center, then close).
     */
    public int closure;

    /**
     *  The <code>transform</code>, if any, to apply to the coordinates
     *  of the arc.
     */
    public AffineTransform   affine;

    /**
     *  The index of the segment currently being processed.
     */
    public int index;

    /**
     *  The total number of cubic segments of the arc.
     */
    public int arcSegs;

    /**
     *  The factor that places the cubic control points along the tangents.
     */
    public double cv;

    /**
     * Construct a new <code>ArcIterator</code> object that iterates
     * along the specified <code>arc</code> and applies the
     * specified <code>transform</code> to the geometry of the
     * <code>arc</code> before iterating over it.
     * @param a the <code>arc</code>
     * @param at the specified <code>transform</code>
     */
    public ArcIterator(Arc2D a, AffineTransform at) {
        this.w = a.getWidth() / 2;
        this.h = a.getHeight() / 2;
        this.x = a.getX() + w;
        this.y = a.getY() + h;
        // Negated so that positive angles turn toward smaller y, matching Arc2D.getBounds2D.
        this.angStRad = -Math.toRadians(a.getAngleStart());
        this.affine = at;
        double ext = -a.getAngleExtent();
        // A full turn or more is drawn as one ellipse of four quarter segments; extra turns add
        // nothing.
        if (ext >= 360.0 || ext <= -360) {
            arcSegs = 4;
            increment = Math.PI / 2;
            // Control point factor for a quarter circle.
            cv = 0.5522847498307933;
            // Both values follow the direction of ext. The sign of cv keeps the control points on
            // the forward side of each tangent.
            if (ext < 0) {
                increment = -increment;
                cv = -cv;
            }
        } else {
            // At most 90 degrees per segment. For example, an extent of 135 gives 2 segments of
            // 67.5 degrees.
            arcSegs = (int) Math.ceil(Math.abs(ext) / 90.0);
            increment = Math.toRadians(ext / arcSegs);
            double halfIncrement = increment / 2.0;
            // This is 4/3 * tan(increment / 4), written through the half angle. For 90 degrees it
            // equals the quarter-circle constant above.
            cv = Math.sin(halfIncrement) * (4.0 / 3.0) / (Math.cos(halfIncrement) + 1.0);
            // A cv of 0 means the segment angle is too small to bend, so no cubics are emitted.
            if (cv == 0) {
                 arcSegs = 0;
            }
        }

        switch (a.type) {
        case 0:
            closure = 0;
            break;
        case 1:
            closure = 1;
            break;
        case Arc2D.PIE:
            closure = 2;
            break;
        }

        // Handle degenerate arcs...
        if (w < 0 || h < 0) {
            arcSegs = closure = -1;
        }
    }

    /**
     * Returns the winding rule of the arc: 1 (non-zero).
     */
    @Override
    public int getWindingRule() {
        return 1;
    }

    /**
     * Tests if there are more points to read.
     */
    @Override
    public boolean isDone() {
        // An arc has arcSegs + closure + 1 segments. For example, a 90-degree pie has move (0),
        // cubic (1), line (2) and close (3).
        return index > arcSegs + closure;
    }

    /**
     * Moves the iterator to the next segment.
     */
    @Override
    public void next() {
        index++;
    }

    /**
     * Stores the points of the current segment in <code>coords</code> and
     * returns its type: 0 (move to), 1 (line to), 3 (cubic to) or 4 (close).
     * @param coords an array that holds the data returned from
     * this method
     */
    @Override
    public int currentSegment(float[] coords) {
        // coords needs room for 6 values; move-to and line-to fill only the first 2.
        if (isDone()) {
            throw new NoSuchElementException("arc iterator out of bounds");
        }
        double angle = angStRad;
        if (index == 0) {
            coords[0] = (float)(x + Math.cos(angle) * w);
            coords[1] = (float)(y + Math.sin(angle) * h);
            if (affine != null) {
                affine.transform(coords, 0, coords, 0, 1);
            }
            return 0;
        }
        // Past the cubics, the last index closes; for a pie, the index before it draws the line to
        // the center.
        if (index > arcSegs) {
            if (index == arcSegs + closure) {
                return 4;
            }
            coords[0] = (float) x;
            coords[1] = (float) y;
            if (affine != null) {
                affine.transform(coords, 0, coords, 0, 1);
            }
            return 1;
        }
        // Cubic i spans from start + (i - 1) * increment to start + i * increment.
        angle += increment * (index - 1);
        double relx = Math.cos(angle);
        double rely = Math.sin(angle);
        // The first control point lies cv radii along the tangent at the segment start. The second
        // lies back along the tangent at the segment end.
        coords[0] = (float)(x + (relx - cv * rely) * w);
        coords[1] = (float)(y + (rely + cv * relx) * h);
        angle += increment;
        relx = Math.cos(angle);
        rely = Math.sin(angle);
        coords[2] = (float)(x + (relx + cv * rely) * w);
        coords[3] = (float)(y + (rely - cv * relx) * h);
        coords[4] = (float)(x + relx * w);
        coords[5] = (float)(y + rely * h);
        if (affine != null) {
          affine.transform(coords, 0, coords, 0, 3);
        }
        return 3;
    }

    /**
     * Stores the points of the current segment in <code>coords</code> and
     * returns its type: 0 (move to), 1 (line to), 3 (cubic to) or 4 (close).
     * @param coords an array that holds the data returned from
     * this method
     */
    @Override
    public int currentSegment(double[] coords) {
        // Same sequence as the float version, but the affine mapping still goes through float
        // precision.
        if (isDone()) {
            throw new NoSuchElementException("arc iterator out of bounds");
        }
        double angle = angStRad;
        if (index == 0) {
            coords[0] = x + Math.cos(angle) * w;
            coords[1] = y + Math.sin(angle) * h;
            if (affine != null) {
                affine.transform(coords, 0, coords, 0, 1);
            }
            return 0;
        }
        if (index > arcSegs) {
            if (index == arcSegs + closure) {
                return 4;
            }
            coords[0] = x;
            coords[1] = y;
            if (affine != null) {
                affine.transform(coords, 0, coords, 0, 1);
            }
            return 1;
        }
        angle += increment * (index - 1);
        double relx = Math.cos(angle);
        double rely = Math.sin(angle);
        coords[0] = x + (relx - cv * rely) * w;
        coords[1] = y + (rely + cv * relx) * h;
        angle += increment;
        relx = Math.cos(angle);
        rely = Math.sin(angle);
        coords[2] = x + (relx + cv * rely) * w;
        coords[3] = y + (rely - cv * relx) * h;
        coords[4] = x + relx * w;
        coords[5] = y + rely * h;
        if (affine != null) {
            affine.transform(coords, 0, coords, 0, 3);
        }
        return 3;
    }
}
