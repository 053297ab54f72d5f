/*
 * Keeps a polygon as an ordered list of VertexKey entries, each wrapping a packed long whose low
 * 32 bits hold x as float bits and whose y is read through FontUtils.getY. Points can be added,
 * inserted, removed, transformed in place by a matrix, or reordered to a clockwise winding. Each
 * VertexKey carries a type flag, which clearFlags resets and allPointsFlagged checks. toLongArray
 * rebuilds packed points for FontUtils and for the even-odd containment test.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import java.util.ArrayList;
import java.util.Collections;

public final class PolygonPointList
{
    public ArrayList<VertexKey> points;

    public PolygonPointList()
    {
        this(new long[0]);
    }

    public PolygonPointList(long[] points)
    {
        if (points == null)
        {
            throw new NullPointerException("points");
        }

        this.points = new ArrayList<>(points.length);

        for (int i = 0; i < points.length; i++)
        {
            VertexKey point = new VertexKey(points[i]);

            ByteUtil.appendItem(this.points, point);
        }
    }

    public PolygonPointList(FloatRect bounds)
    {
        // The corners go (x, y), (right, y), (right, bottom), (x, bottom), walking the rectangle's
        // edges in order.
        this(new long[]
        {
            FontUtils.packPoint(bounds.x, bounds.y),
            FontUtils.packPoint(bounds.right(), bounds.y),
            FontUtils.packPoint(bounds.right(), bounds.bottom()),
            FontUtils.packPoint(bounds.x, bounds.bottom())
        });
    }

    public final void addPoint(long point)
    {
        VertexKey key = new VertexKey(point);

        ByteUtil.appendItem(this.points, key);
    }

    public final void clearFlags()
    {
        for (VertexKey key : this.points)
        {
            key.type = 0;
        }
    }

    public final boolean allPointsFlagged()
    {
        // An empty list returns true, since no point fails the check.
        for (VertexKey key : this.points)
        {
            if (key.type != 1)
            {
                return false;
            }
        }

        return true;
    }

    public final long[] toLongArray()
    {
        long[] array = new long[this.points.size()];

        for (int i = 0; i < this.points.size(); i++)
        {
            long pt = points.get(i).bits;

            array[i] = FontUtils.packPoint(Float.intBitsToFloat((int) (pt)), FontUtils.getY(pt));
        }

        return array;
    }

    public final int size()
    {
        return this.points.size();
    }

    public final int wrapIndex(int index)
    {
        // Java's % keeps the sign: with 4 points, 5 wraps to 1 but -1 stays -1. An empty list
        // throws ArithmeticException.
        return index % this.points.size();
    }

    public final VertexKey getPoint(int index)
    {
        if ((index < 0) || (index >= this.points.size()))
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }

        return this.points.get(index);
    }

    public final void insertPoint(int index, VertexKey key)
    {
        // The index must already exist, so this cannot append at the end; addPoint does that.
        if ((index < 0) || (index >= this.points.size()))
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }

        this.points.add(index, key);
    }

    public final void removePoint(int index)
    {
        if ((index < 0) || (index >= this.points.size()))
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }

        this.points.remove(index);
    }

    public final void reverseWinding()
    {
        // Only a list that isClockwise rejects is reversed, so a clockwise list keeps its order.
        if (!(FontUtils.isClockwise(this.toLongArray())))
        {
            Collections.reverse(this.points);
        }
    }

    public final void transform(Matrix2 matrix)
    {
        // A null or identity matrix leaves the points untouched; otherwise each VertexKey is
        // updated in place.
        if ((matrix != null) && !(matrix.isIdentity()))
        {
            for (VertexKey bits : this.points)
            {
                bits.bits = matrix.transformValue(bits.bits);
            }
        }
    }

    /**
     * Picks the smallest x and breaks ties on the smaller y. Example: (2,5), (1,7), (1,3) gives
     * index 2, because (1,7) beats (2,5) on x and (1,3) ties with it on x but has a lower y. An
     * empty list returns 0.
     */
    public final int findLowestPointIndex()
    {
        int index = 0;

        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;

        for (int i = 0; i < this.points.size(); i++)
        {
            long point = this.getPoint(i).bits;
            int comparison = (int) point;

            // strict comparisons let the first of several equal points win
            if (!(Float.intBitsToFloat(comparison) >= minX) || (Float.intBitsToFloat(comparison) == minX && !(FontUtils.getY(point) >= minY)))
            {
                minX = Float.intBitsToFloat(comparison);
                minY = FontUtils.getY(point);
                index = i;
            }
        }

        return index;
    }

    public final boolean containsPoint(long point)
    {
        boolean contains = false;

        var vertices = this.toLongArray();

        // Fewer than three vertices cannot enclose anything, so the result stays false.
        if (vertices.length >= 3)
        {
            // Starting with the last vertex as previous makes the first edge the closing one, from
            // the last point back to the first.
            long previous = FontUtils.packPoint(Float.intBitsToFloat((int) vertices[vertices.length - 1]), FontUtils.getY(vertices[vertices.length - 1]));

            for (int i = 0; i < vertices.length; i++)
            {
                long current = FontUtils.packPoint(Float.intBitsToFloat((int) vertices[i]), FontUtils.getY(vertices[i]));

                long lowerXPoint;
                long higherXPoint;

                if (Float.intBitsToFloat((int) (current)) > Float.intBitsToFloat((int) (previous)))
                {
                    lowerXPoint = previous;
                    higherXPoint = current;
                }
                else
                {
                    lowerXPoint = current;
                    higherXPoint = previous;
                }

                // This is true when the point's x lies in the half-open span (lower x, higher x]
                // of the edge, so a vertex shared by two edges is counted once.
                if ((Float.intBitsToFloat((int) (current)) < Float.intBitsToFloat((int) point)) == (Float.intBitsToFloat((int) point) <= Float.intBitsToFloat((int) (previous))))
                {
                    // A cross-multiplied comparison of the point's y against the edge's y at that
                    // x, which avoids dividing by the x span. Each edge whose y there exceeds the
                    // point's y toggles the even-odd flag.
                    if ((FontUtils.getY(point) - FontUtils.getY(lowerXPoint)) * (Float.intBitsToFloat((int) (higherXPoint)) - Float.intBitsToFloat((int) (lowerXPoint))) < (FontUtils.getY(higherXPoint) - FontUtils.getY(lowerXPoint)) * (Float.intBitsToFloat((int) point) - Float.intBitsToFloat((int) (lowerXPoint))))
                    {
                        contains = !contains;
                    }
                }

                previous = current;
            }
        }

        return contains;
    }
}
