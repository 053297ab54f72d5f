package f.g.a.nc.geom;

import canvas.paint.Rectangle;
import canvas.paint.Shape;

/**
 * An outline copied segment by segment from another shape. It keeps the copy's winding rule, can
 * be cloned, and is walked again, optionally under a transform.
 */
public class PathGeometry implements Shape, Cloneable {
    public int windingRule;
    public byte[] types = new byte[8];
    public double[] coords = new double[16];
    public int typeCount;
    public int coordCount;

    /** An empty outline with the non-zero winding rule; segments are added with append. */
    public PathGeometry() {
        windingRule = 1;
    }

    public PathGeometry(Shape shape) {
        BlendFactors iterator = shape.getPathIterator(null);
        windingRule = iterator.getWindingRule();
        double[] segment = new double[6];
        for (; !iterator.isDone(); iterator.next()) {
            append(iterator.currentSegment(segment), segment);
        }
    }

    /** Number of points a segment kind carries: move and line 1, quadratic 2, cubic 3, close 0. */
    public static int pointCount(int type) {
        return type == BlendFactors.SEG_CLOSE ? 0 : type == BlendFactors.SEG_CUBICTO ? 3 : type == BlendFactors.SEG_QUADTO ? 2 : 1;
    }

    public void append(int type, double[] segment) {
        int count = pointCount(type) * 2;
        if (typeCount == types.length) {
            types = java.util.Arrays.copyOf(types, typeCount * 2);
        }
        if (coordCount + count > coords.length) {
            coords = java.util.Arrays.copyOf(coords, Math.max(coords.length * 2, coordCount + count));
        }
        types[typeCount++] = (byte) type;
        System.arraycopy(segment, 0, coords, coordCount, count);
        coordCount += count;
    }

    @Override
    public PaletteEntry getBounds2D() {
        if (coordCount == 0) {
            return new PaletteEntry.Double();
        }
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < coordCount; i += 2) {
            minX = Math.min(minX, coords[i]);
            maxX = Math.max(maxX, coords[i]);
            minY = Math.min(minY, coords[i + 1]);
            maxY = Math.max(maxY, coords[i + 1]);
        }
        return new PaletteEntry.Double(minX, minY, maxX - minX, maxY - minY);
    }

    /** The smallest integer rectangle that holds the outline. */
    @Override
    public Rectangle copy() {
        PaletteEntry bounds = getBounds2D();
        int x = (int) Math.floor(bounds.getX());
        int y = (int) Math.floor(bounds.getY());
        return new Rectangle(x, y, (int) Math.ceil(bounds.getX() + bounds.getWidth()) - x, (int) Math.ceil(bounds.getY() + bounds.getHeight()) - y);
    }

    @Override
    public BlendFactors getPathIterator(final AffineTransform at) {
        return new BlendFactors() {
            int index;
            int coordIndex;

            public int getWindingRule() {
                return windingRule;
            }

            public boolean isDone() {
                return index >= typeCount;
            }

            public void next() {
                coordIndex += pointCount(types[index]) * 2;
                index++;
            }

            public int currentSegment(double[] segment) {
                int type = types[index];
                int points = pointCount(type);
                System.arraycopy(coords, coordIndex, segment, 0, points * 2);
                if (at != null && points > 0) {
                    at.transform(segment, 0, segment, 0, points);
                }
                return type;
            }

            public int currentSegment(float[] segment) {
                double[] values = new double[6];
                int type = currentSegment(values);
                for (int i = 0; i < pointCount(type) * 2; i++) {
                    segment[i] = (float) values[i];
                }
                return type;
            }
        };
    }

    @Override
    public Object clone() {
        try {
            PathGeometry copy = (PathGeometry) super.clone();
            copy.types = types.clone();
            copy.coords = coords.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
