package canvas.paint;

import f.g.a.nc.geom.AffineTransform;
import f.g.a.nc.geom.PaletteEntry;
import f.g.a.nc.geom.BlendFactors;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This class holds a set of integer points forming a path.
 * The points are kept in two int arrays, with a count field
 * telling how many of the slots are in use.
 * The bounding box is computed lazily and kept up to date afterwards.
 */
public class IntPath implements Shape, Serializable {
    public static final long serialVersionUID = -6460061437900069969L;

    // Starts with 4 slots. All capacities are powers of two if non-zero.
    public int[] xs = new int[4];
    public int[] ys = new int[4];
    /**
     * Number of slots in use; entries at or beyond it are ignored.
     */
    public int count;
    public Rectangle bounds; // considered part of the path

    @Override
    public Rectangle copy() {
        Rectangle ret;
        // An empty path gives a new zero rectangle and leaves the cache null.
        if (this.count == 0) {
            ret = new Rectangle();
        } else {
            // Calculate rectangle
            if (this.bounds == null) {
                // Computed once from all points, after which addPoint keeps it current. Writing
                // xs, ys or count directly leaves it stale.
                int minX = Integer.MAX_VALUE;
                int maxX = Integer.MIN_VALUE;
                int minY = Integer.MAX_VALUE;
                int maxY = Integer.MIN_VALUE;

                int[] xs = this.xs;
                int[] ys =this.ys;
                int count = this.count;
                for (int i = 0; i < count; ++i) {
                    int x = xs[i];
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    int y = ys[i];
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
                this.bounds = new Rectangle(minX,minY,maxX - minX,maxY - minY);
            }

            // Hands out a copy so callers cannot change the cached box.
            ret = this.bounds.copy();
        }

        return ret;
    }

    public class PathIterator implements BlendFactors {
        public IntPath path;
        public AffineTransform transform;
        public int index;

        public PathIterator(IntPath path, AffineTransform transform) {
            this.path = path;
            this.transform = transform;
            // Starting past the end makes isDone true at once, since 1 > 0.
            if (path.count == 0) {
                index = 1;
            }
        }

        @Override
        public int getWindingRule() {
            return 0;
        }

        @Override
        public boolean isDone() {
            // Allows one step past the last point, so a non-empty path ends with the extra segment
            // below.
            return index > path.count;
        }

        @Override
        public void next() {
            ++index;
        }

        @Override
        public int currentSegment(float[] array) {
            // The step at index == count returns 4. In java.awt.geom.PathIterator numbering 4
            // closes the path, 0 moves and 1 draws a line.
            if (this.index >= this.path.count) {
                return 4;
            }
            array[0] = this.path.xs[this.index];
            array[1] = this.path.ys[this.index];
            if (this.transform != null) {
                this.transform.transform(array, 0, array, 0, 1);
            }
            return (this.index == 0) ? 0 : 1;
        }

        @Override
        public int currentSegment(double[] array) {
            if (this.index >= this.path.count) {
                return 4;
            }
            array[0] = (double)this.path.xs[this.index];
            array[1] = (double)this.path.ys[this.index];
            if (this.transform != null) {
                this.transform.transform(array, 0, array, 0, 1);
            }
            return (this.index == 0) ? 0 : 1;
        }
    }

    /**
     * Adds a point to the end of this path.
     *
     * @param x  the X coordinate of the point to be added
     * @param y  the Y coordinate of the point to be added
     */
    public void addPoint(int x, int y) {
        if (this.count >= this.xs.length || this.count >= this.ys.length) {
            // Re-allocate the arrays for more space
            int nw = this.count * 2;
            // Arrays that start empty still get 4 slots.
            if (nw < 4) {
                nw = 4;
            } else if ((nw & (nw - 1)) != 0) {
                // not a power of 2, use 'Highest One Bit' to do adjustment
                nw = Integer.highestOneBit(nw);
            }

            this.xs = Arrays.copyOf(this.xs, nw);
            this.ys = Arrays.copyOf(this.ys, nw);
        }

        // Add the point
        this.xs[this.count] = x;
        this.ys[this.count] = y;
        this.count++;

        // Update the bounding box, if calculated
        if (this.bounds != null) {
            int x0 = this.bounds.x;
            int width = this.bounds.width;

            // A point left of the box moves the left edge: box x 2 and width 3 with a new x of 0
            // give x 0 and width 5.
            if (x < x0) {
                this.bounds.width = x0 - x + width;
                this.bounds.x = x;
            } else {
                this.bounds.width = Math.max(width, x - x0);
            }

            int y0 = this.bounds.y;
            int height = this.bounds.height;
            if (y < y0) {
                this.bounds.height = y0 - y + height;
                this.bounds.y = y;
            } else {
                this.bounds.height = Math.max(height, y - y0);
            }
        }
    }

    @Override
    public BlendFactors getPathIterator(AffineTransform at) {
        return new PathIterator(this, at);
    }

    @Override
    public PaletteEntry getBounds2D() {
        return this.getBounds();
    }
}
