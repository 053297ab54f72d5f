/*
 * Represents a shape as a closed list of points, each a long with x in the low 32 bits and y in
 * the high 32, together with a bounding rectangle and a flag for the plain-rectangle case. Every
 * constructor fills the bounds. The four-int one sets them directly and builds four corners, while
 * the list ones first strip repeated and collinear points and then scan for the extremes. cropTo,
 * translate, inflate and morph mostly build their results through these constructors, and take
 * quick rectangle paths when axisAligned is set. The static helpers edit a vertex list in place
 * and serve both the cropping and the morph sweep.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.LongList2;
import app.codec2.Rect2;

public class CopyrightList
{
    /**
     * Recomputed by each constructor. The rectangle paths in cropTo, translate and inflate read x,
     * y, width and height straight from it instead of from the points.
     */
    public Rect2      bounds = new Rect2();
    /**
     * The outline is closed: the last point joins back to the first, which is why indexes are
     * wrapped through getPackedVertex or modulo size throughout.
     */
    public LongList2  vertices;
    /**
     * Within this class it is set to true only by the four-int constructor and copied by copyFrom.
     * When true, the points are the four corners and the bounds alone describe the shape.
     */
    public boolean    axisAligned;
    static
    {
        final LongList2 empty = new LongList2((byte) 0);
        empty.add(ByteUtil.packPoint(0, 0));
        empty.add(ByteUtil.packPoint(0, 0));
        empty.add(ByteUtil.packPoint(0, 0));
        empty.add(ByteUtil.packPoint(0, 0));
    }
    /**
     * Reads the rectangle's four fields once, so later changes to that Rect2 do not reach this
     * shape.
     */
    public CopyrightList(final Rect2 bounds)
    {
        this(bounds.x, bounds.y, bounds.width, bounds.height);
    }
    public CopyrightList(final long[] vertices)
    {
        this(new LongList2(vertices), false);
    }
    /**
     * With clone false the given list itself is kept and pruned by removeCollinear, so the
     * caller's list loses points too.
     */
    public CopyrightList(final LongList2 vertices, final boolean clone)
    {
        this.axisAligned = false;
        this.vertices = (clone ? new LongList2(vertices) : vertices);
        removeCollinear(this.vertices);
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        // Bounds come from the extremes after pruning. For example, points (2,3), (8,3) and (8,7)
        // give Rect2(2, 3, 6, 4).
        for (int i = 0; i < this.vertices.size; ++i)
        {
            final long p = getPackedVertex(this.vertices, i);
            final int x = (int) p;
            minX = Math.min(minX, x);
            final int y = (int) (p >> 32);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        this.bounds = new Rect2(minX, minY, maxX - minX, maxY - minY);
    }
    /**
     * No collinear pass runs here, so a zero width or height leaves repeated corners in the list.
     * The corners go in the order (x, y+h), (x, y), (x+w, y), (x+w, y+h).
     */
    public CopyrightList(final int x, final int y, final int w, final int h)
    {
        this.bounds = new Rect2(x, y, w, h);
        this.axisAligned = true;
        this.vertices = new LongList2((byte) 0);
        this.vertices.add(ByteUtil.packPoint(x, y + h));
        this.vertices.add(ByteUtil.packPoint(x, y));
        this.vertices.add(ByteUtil.packPoint(x + w, y));
        this.vertices.add(ByteUtil.packPoint(x + w, y + h));
    }
    public final int getWidth()
    {
        return this.bounds.getWidth();
    }
    public final int getHeight()
    {
        return this.bounds.getHeight();
    }
    public final int getRight()
    {
        return this.bounds.getRight();
    }
    public final int getBottom()
    {
        return this.bounds.getBottom();
    }
    public final int bottom()
    {
        return getBottom();
    }
    /**
     * Depends on the point list only, matching equalsShape, which ignores bounds and axisAligned.
     * A null list hashes to 0.
     */
    @Override
    public int hashCode()
    {
        if (null != this.vertices)
        {
            return this.vertices.hashCode();
        }
        return 0;
    }
    @Override
    public boolean equals(final Object obj)
    {
        if (RuntimeHelpers.isSameRef(null, obj))
        {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, obj))
        {
            return true;
        }
        if (obj.getClass() != CopyrightList.class)
        {
            return false;
        }
        return this.equalsShape((CopyrightList)obj);
    }
    /**
     * Two shapes match when their point lists hold the same values in the same order. Bounds and
     * the axisAligned flag are not compared, and the same outline started from a different vertex
     * counts as different.
     */
    public final boolean equalsShape(final CopyrightList other)
    {
        if (RuntimeHelpers.isSameRef(null, other))
        {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, other))
        {
            return true;
        }
        // A true result from ChartXmlWriter.equalsOrBothNull on the whole lists ends the check at
        // once; otherwise the lists are compared size first and then point by point.
        if (ChartXmlWriter.equalsOrBothNull(other.vertices, this.vertices))
        {
            return true;
        }
        if (null == other.vertices || null == this.vertices)
        {
            return false;
        }
        if (other.vertices.size != this.vertices.size)
        {
            return false;
        }
        for (int i = 0; i < this.vertices.size; ++i)
        {
            if (!ChartXmlWriter.equalsOrBothNull(other.vertices.get(i), this.vertices.get(i)))
            {
                return false;
            }
        }
        return true;
    }
    /**
     * An anchor below 0 takes the left side from the crop, above 0 the right side, and 0 both. The
     * shape is returned unchanged when either shape's right edge is at most the other's x.
     */
    public final CopyrightList cropTo(final int anchor, final Rect2 bounds)
    {
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minXAtMinY = Integer.MAX_VALUE;
        int maxXAtMinY = Integer.MIN_VALUE;
        int minXAtMaxY = Integer.MAX_VALUE;
        int maxXAtMaxY = Integer.MIN_VALUE;
        // With no horizontal overlap, this shape lies wholly left of the crop or the crop wholly
        // left of it. For example, this x 0 width 10 with crop x 10 returns this.
        if (this.bounds.getRight() <= bounds.x)
        {
            return this;
        }
        if (bounds.getRight() <= this.bounds.x)
        {
            return this;
        }
        if (this.axisAligned)
        {
            // x2 is a right edge, since the width is x2 - x0. For this x at
            // 10, crop x at 20 and anchor -1, the left edge becomes 20 and the right edge stays
            // this shape's.
            final int x0 = (anchor <= 0) ? bounds.x : this.bounds.x;
            final int x2 = (anchor >= 0) ? bounds.getRight() : this.bounds.getRight();
            return new CopyrightList(x0, this.bounds.y, x2 - x0, this.bounds.height);
        }
        // Works on a copy, so this shape's list is untouched; the result is rebuilt from the copy.
        final LongList2 vertices = new LongList2(this.vertices);
        int minXAtMinYIndex = -1;
        int maxXAtMinYIndex = -1;
        int minXAtMaxYIndex = -1;
        int maxXAtMaxYIndex = -1;
        // Finds the smallest and largest y and, on each of those two rows, the leftmost and
        // rightmost x with their indexes. A later vertex on a row already seen updates at most one
        // of the two x extremes, and an equal x keeps the earlier index.
        for (int i = 0; i < vertices.size; ++i)
        {
            final long p = getPackedVertex(vertices, i);
            final int x3 = (int) p;
            final int y = (int) (p >> 32);
            if (minY >= y)
            {
                if (minY > y)
                {
                    minXAtMinY = x3;
                    maxXAtMinY = x3;
                    minXAtMinYIndex = i;
                    maxXAtMinYIndex = i;
                }
                else if (minXAtMinY > x3)
                {
                    minXAtMinY = x3;
                    minXAtMinYIndex = i;
                }
                else if (maxXAtMinY < x3)
                {
                    maxXAtMinY = x3;
                    maxXAtMinYIndex = i;
                }
                minY = y;
            }
            if (maxY <= y)
            {
                if (maxY < y)
                {
                    minXAtMaxY = x3;
                    maxXAtMaxY = x3;
                    minXAtMaxYIndex = i;
                    maxXAtMaxYIndex = i;
                }
                else if (minXAtMaxY > x3)
                {
                    minXAtMaxY = x3;
                    minXAtMaxYIndex = i;
                }
                else if (maxXAtMaxY < x3)
                {
                    maxXAtMaxY = x3;
                    maxXAtMaxYIndex = i;
                }
                maxY = y;
            }
        }
        // Anchor 0 ignores the outline and returns the crop's horizontal span over this shape's y
        // range, as an axis-aligned rectangle.
        if (anchor == 0)
        {
            return new CopyrightList(bounds.x, minY, bounds.width, maxY - minY);
        }
        if (anchor <= 0)
        {
            // Left crop: new corners at x = bounds.x on the minY and maxY rows, and rotateVertices
            // removes the vertices between them.
            final long l = ByteUtil.packPoint(bounds.x, maxY);
            final long p = ByteUtil.packPoint(bounds.x, minY);
            // Example with five vertices, maxXAtMinYIndex 1 and maxXAtMaxYIndex 3. p goes in at 1,
            // which pushes the old vertex 3 to 4, so l goes in at 5 just after it.
            // rotateVertices(…, 5, 1) then drops the one vertex after l and the one before p,
            // leaving p, the old vertices 1 to 3, and l.
            if (maxXAtMinYIndex < maxXAtMaxYIndex)
            {
                vertices.insert(maxXAtMinYIndex, p);
                maxXAtMaxYIndex += 2;
                vertices.insert(maxXAtMaxYIndex, l);
                rotateVertices(vertices, maxXAtMaxYIndex, maxXAtMinYIndex);
            }
            else
            {
                vertices.insert(maxXAtMinYIndex, p);
                vertices.insert(maxXAtMaxYIndex + 1, l);
                rotateVertices(vertices, maxXAtMaxYIndex + 1, maxXAtMinYIndex + 1);
            }
        }
        else if (anchor >= 0)
        {
            // Right crop: new corners at x = bounds.getRight() on both rows. In each branch the
            // second insert index allows for the shift from the first, so rotateVertices drops
            // everything strictly between p and l.
            final long l = ByteUtil.packPoint(bounds.getRight(), maxY);
            final long p = ByteUtil.packPoint(bounds.getRight(), minY);
            // Example with five vertices, minXAtMinYIndex 1 and minXAtMaxYIndex 3. l goes in at 3,
            // and p at 2 pushes l to 4. rotateVertices(…, 2, 4) then removes the old vertex 2,
            // giving v0, v1, p, l, v3, v4.
            if (minXAtMinYIndex < minXAtMaxYIndex)
            {
                vertices.insert(minXAtMaxYIndex, l);
                vertices.insert(minXAtMinYIndex + 1, p);
                rotateVertices(vertices, minXAtMinYIndex + 1, minXAtMaxYIndex + 1);
            }
            else
            {
                vertices.insert(minXAtMinYIndex + 1, p);
                vertices.insert(minXAtMaxYIndex, l);
                rotateVertices(vertices, minXAtMinYIndex + 2, minXAtMaxYIndex);
            }
        }
        // Rebuilt as a non-aligned shape, so any new corner that falls on a line with its
        // neighbours is pruned and the bounds are recomputed from the cropped outline.
        return new CopyrightList(vertices, true);
    }
    public final CopyrightList translate(final int x, final int y)
    {
        // Rectangles keep their quick form. Other shapes shift each packed point, for example (3,
        // 4) moved by (2, -1) becomes (5, 3), and get fresh bounds through the array constructor.
        if (this.axisAligned)
        {
            return new CopyrightList(this.bounds.x + x, this.bounds.y + y, this.bounds.width, this.bounds.height);
        }
        final long[] vertexes = this.getVertexArray();
        for (int i = 0; i < vertexes.length; ++i)
        {
            vertexes[i] = ByteUtil.packPoint((int) vertexes[i] + x, (int) (vertexes[i] >> 32) + y);
        }
        return new CopyrightList(vertexes);
    }
    /**
     * For a rectangle this asks only whether the bounds intersect other. For any other outline it
     * builds a rectangle shape from other and reports whether NodeUtil.intersect returns a
     * non-null result.
     */
    public final boolean contains(final Rect2 other)
    {
        if (this.axisAligned)
        {
            return this.bounds.intersects(other);
        }
        final CopyrightList clip = new CopyrightList(other);
        return null != NodeUtil.intersect(this, clip);
    }
    /**
     * Rectangles widen their bounds by the four margins, so negative margins shrink them. Outlines
     * of one or two points are rebuilt as new polygons around each point, and larger outlines push
     * their edges out through NodeUtil.extendEdge.
     */
    public final CopyrightList inflate(final int left, final int top, final int right, final int bottom)
    {
        CopyrightList result = this;
        if (this.axisAligned)
        {
            result = new CopyrightList(new Rect2(this.bounds.x - left, this.bounds.y - top, this.bounds.width + left + right, this.bounds.height + top + bottom));
        }
        else
        {
            // Prunes this shape's own list in place before counting its points, so a call can
            // change this object's points even when another shape is returned.
            CopyrightList.removeCollinear(this.vertices);
            // Fewer than three points means a single point or a segment. Each point then yields
            // one to four offset points, chosen from the direction of the edge that ends at it.
            if (this.vertices.size < 3)
            {
                CopyrightList.removeCollinear(this.vertices);
                final long[] vertexArray = this.getVertexArray();
                // An empty list leaves result as this shape.
                if (vertexArray.length != 0)
                {
                    final LongList2 inflated = new LongList2();
                    for (int a = 0, m = vertexArray.length; a < m; ++a)
                    {
                        final long p0 = vertexArray[a];
                        final long p2 = vertexArray[(a + 1) % m];
                        // r is the NodeUtil.angleOf the vector from the next point back to the
                        // current one. A lone point has no edge, so r is 0 and all four side flags
                        // stay true.
                        final double r = (m > 1) ? NodeUtil.angleOf((int) p0 - (int) p2, (int) (p0 >> 32) - (int) (p2 >> 32)) : 0.0;
                        boolean leftSide = true;
                        boolean rightSide = true;
                        boolean topSide = true;
                        boolean bottomSide = true;
                        if (m > 1)
                        {
                            final int x0 = (int) p0;
                            final int x2 = (int) p2;
                            final int y0 = (int) (p0 >> 32);
                            final int y2 = (int) (p2 >> 32);
                            if (m != 2)
                            {
                                final long p3 = vertexArray[(a + 2) % m];
                                final int x = (int) p3;
                                final int y = (int) (p3 >> 32);
                                double r3 = 0.0;
                                if (m > 2)
                                {
                                    r3 = NodeUtil.angleOf(x - x2, y - y2);
                                }
                                else
                                {
                                    r3 = NodeUtil.angleOf(x2 - x0, y2 - y0);
                                }
                                leftSide   = NodeUtil.crossesAngle(r, r3, 180.0);
                                rightSide  = NodeUtil.crossesAngle(r, r3, 90.0);
                                topSide    = NodeUtil.crossesAngle(r, r3, 0.0);
                                bottomSide = NodeUtil.crossesAngle(r, r3, 270.0);
                            }
                            else if (x0 == x2)
                            {
                                rightSide  = (y2 < y0);
                                bottomSide = !rightSide;
                            }
                            else if (y0 == y2)
                            {
                                leftSide = (x2 < x0);
                                topSide  = !leftSide;
                            }
                        }
                        // Example with all margins 2. The segment (5,0)-(5,10) yields (7,12),
                        // (3,12), (3,-2), (7,-2), and (0,5)-(10,5) yields (12,3), (12,7), (-2,7),
                        // (-2,3); each is a rectangle around the segment. A lone point (4,4) takes
                        // the r < 90 case and becomes the diamond (6,4), (4,6), (2,4), (4,2).
                        if (leftSide)
                        {
                            if (rightSide)
                            {
                                if (topSide)
                                {
                                    if (bottomSide)
                                    {
                                        // With all four flags set, the four points keep the cyclic
                                        // order right, bottom, left, top. Only the starting side
                                        // rotates with the 90-degree range that r falls in.
                                        if (r < 90.0)
                                        {
                                            final int x2 = (int) p2;
                                            final int y2 = (int) (p2 >> 32);
                                            inflated.add(ByteUtil.packPoint(x2 + right, y2));
                                            inflated.add(ByteUtil.packPoint(x2, y2 + bottom));
                                            inflated.add(ByteUtil.packPoint(x2 - left, y2));
                                            inflated.add(ByteUtil.packPoint(x2, y2 - top));
                                        }
                                        else if (r < 180.0)
                                        {
                                            final int x2 = (int) p2;
                                            final int y2 = (int) (p2 >> 32);
                                            inflated.add(ByteUtil.packPoint(x2, y2 - top));
                                            inflated.add(ByteUtil.packPoint(x2 + right, y2));
                                            inflated.add(ByteUtil.packPoint(x2, y2 + bottom));
                                            inflated.add(ByteUtil.packPoint(x2 - left, y2));
                                        }
                                        else if (r < 270.0)
                                        {
                                            final int x2 = (int) p2;
                                            final int y2 = (int) (p2 >> 32);
                                            inflated.add(ByteUtil.packPoint(x2 - left, y2));
                                            inflated.add(ByteUtil.packPoint(x2, y2 - top));
                                            inflated.add(ByteUtil.packPoint(x2 + right, y2));
                                            inflated.add(ByteUtil.packPoint(x2, y2 + bottom));
                                        }
                                        else
                                        {
                                            final int x2 = (int) p2;
                                            final int y2 = (int) (p2 >> 32);
                                            inflated.add(ByteUtil.packPoint(x2, y2 + bottom));
                                            inflated.add(ByteUtil.packPoint(x2 - left, y2));
                                            inflated.add(ByteUtil.packPoint(x2, y2 - top));
                                            inflated.add(ByteUtil.packPoint(x2 + right, y2));
                                        }
                                    }
                                    else
                                    {
                                        // Top-only pair: a horizontal edge top above the point,
                                        // running from x - left to x + right.
                                        final int x2 = (int) p2;
                                        final int y2 = (int) (p2 >> 32) - top;
                                        inflated.add(ByteUtil.packPoint(x2 - left, y2));
                                        inflated.add(ByteUtil.packPoint(x2 + right, y2));
                                    }
                                }
                                else if (bottomSide)
                                {
                                    final int x2 = (int) p2 - left;
                                    final int y2 = (int) (p2 >> 32);
                                    inflated.add(ByteUtil.packPoint(x2, y2 + bottom));
                                    inflated.add(ByteUtil.packPoint(x2, y2 - top));
                                }
                                else
                                {
                                    final int x = (int) p2 - left;
                                    final int y3 = (int) (p2 >> 32) - top;
                                    inflated.add(ByteUtil.packPoint(x, y3));
                                }
                            }
                            else if (topSide)
                            {
                                if (!bottomSide)
                                {
                                    // This combination of flags has no offset defined and ends the
                                    // call with IllegalStateException.
                                    throw new IllegalStateException();
                                }
                                final int x2 = (int) p2;
                                final int y2 = (int) (p2 >> 32) + bottom;
                                inflated.add(ByteUtil.packPoint(x2 + right, y2));
                                inflated.add(ByteUtil.packPoint(x2 - left, y2));
                            }
                            else if (bottomSide)
                            {
                                final int x = (int) p2 - left;
                                final int y3 = (int) (p2 >> 32) + bottom;
                                inflated.add(ByteUtil.packPoint(x, y3));
                            }
                            else
                            {
                                inflated.add(ByteUtil.packPoint((int) p2 - left, (int) (p2 >> 32)));
                            }
                        }
                        else if (rightSide)
                        {
                            if (topSide)
                            {
                                if (bottomSide)
                                {
                                    final int x2 = (int) p2 + right;
                                    final int y2 = (int) (p2 >> 32);
                                    inflated.add(ByteUtil.packPoint(x2, y2 - top));
                                    inflated.add(ByteUtil.packPoint(x2, y2 + bottom));
                                }
                                else
                                {
                                    inflated.add(ByteUtil.packPoint((int) p2 + right, (int) (p2 >> 32) - top));
                                }
                            }
                            else
                            {
                                if (bottomSide)
                                {
                                    // Bottom without top in this branch likewise has no offset and
                                    // throws IllegalStateException.
                                    throw new IllegalStateException();
                                }
                                inflated.add(ByteUtil.packPoint((int) p2, (int) (p2 >> 32) - top));
                            }
                        }
                        else if (topSide)
                        {
                            if (bottomSide)
                            {
                                inflated.add(ByteUtil.packPoint((int) p2 + right, (int) (p2 >> 32) + bottom));
                            }
                            else
                            {
                                inflated.add(ByteUtil.packPoint((int) p2 + right, (int) (p2 >> 32)));
                            }
                        }
                        else if (bottomSide)
                        {
                            inflated.add(ByteUtil.packPoint((int) p2, (int) (p2 >> 32) + bottom));
                        }
                        else
                        {
                            inflated.add(p2);
                        }
                    }
                    // Built with clone true, so the collinear pass drops any offset point that
                    // lands on a line between its neighbours.
                    result = new CopyrightList(inflated, true);
                }
            }
            else
            {
                this.getVertexArray();
                // push each requested edge outwards one at a time
                CopyrightList shifted = this.translate(0, 0);
                // Only positive margins are applied here; zero or negative ones leave that side as
                // it is, unlike the rectangle branch. Left and top are passed negated, and the
                // flag is true for the left and right margins and false for top and bottom.
                if (left > 0)
                {
                    shifted = NodeUtil.extendEdge(shifted, -left, true);
                }
                if (right > 0)
                {
                    shifted = NodeUtil.extendEdge(shifted, right, true);
                }
                if (top > 0)
                {
                    shifted = NodeUtil.extendEdge(shifted, -top, false);
                }
                result = (bottom > 0) ? NodeUtil.extendEdge(shifted, bottom, false) : shifted;
            }
        }
        return result;
    }
    /**
     * newborn picks the first step and juvenile an optional crop after it. newborn 1 crops both
     * sides and returns at once, skipping the juvenile step. 2 replaces the shape with its
     * bounding rectangle, and 4 and 5 run the sweep below. Any other value returns this unchanged
     * and ignores juvenile.
     */
    public final CopyrightList morph(final int newborn, final int juvenile, final Rect2 bounds)
    {
        if (newborn == 1)
        {
            return this.cropTo(0, bounds);
        }
        CopyrightList copy = this;
        switch (newborn)
        {
            case 2:
            {
                copy = new CopyrightList(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
                break;
            }
            case 4:
            case 5:
            {
                // Outlines of fewer than four points skip the sweep and reach the crop step
                // unchanged.
                if (copy.vertices.size >= 4)
                {
                    final LongList2 l = new LongList2(copy.vertices);
                    final SweepState sweep = new SweepState();
                    // Each pass resets the sweep state and scans from i for a y peak or dip with a
                    // matching x trend. It then splices the outline at a crossing chosen from the
                    // other edges on that vertex's row, and restarts from the index insertCrossing
                    // returns.
                    for (int i = 0; i < l.size;)
                    {
                        sweep.reset();
                        while (i < l.size)
                        {
                            // The indexes i - 1 and i + 1 wrap through getPackedVertex, so vertex
                            // 0 takes the last vertex as its predecessor.
                            final long n = getPackedVertex(l, i);
                            final long p = getPackedVertex(l, i - 1);
                            final long r = getPackedVertex(l, i + 1);
                            final int yp = (int) (p >> 32);
                            final int yn = (int) (n >> 32);
                            final int yr = (int) (r >> 32);
                            // a peak in y whose x does not rise along the outline
                            if ((yp < yn && yn >= yr) || (yp <= yn && yn > yr))
                            {
                                // Example: previous (6,2), current (4,5) and next (3,1) form a
                                // peak in y with x falling, so state becomes 1.
                                if ((int) p >= (int) n && (int) n >= (int) r)
                                {
                                    sweep.state = 1;
                                    sweep.index = i;
                                    break;
                                }
                            }
                            // a dip in y whose x does not fall along the outline
                            if ((yp <= yn || yn > yr) && (yp < yn || yn >= yr))
                            {
                                ++i;
                            }
                            else if ((int) p > (int) n || (int) n > (int) r)
                            {
                                ++i;
                            }
                            else
                            {
                                sweep.state = -1;
                                sweep.index = i;
                                break;
                            }
                        }
                        // Checks every edge j to j + 1 that does not touch the chosen vertex for
                        // where it crosses the vertex's row.
                        if (sweep.state != 0)
                        {
                            final long n = getPackedVertex(l, sweep.index);
                            for (int j = 0; j < l.size; ++j)
                            {
                                if (j != sweep.index)
                                {
                                    if ((j + 1) % l.size != sweep.index)
                                    {
                                        final long p2 = getPackedVertex(l, j);
                                        final long r2 = getPackedVertex(l, j + 1);
                                        final int yn = (int) (n >> 32);
                                        final int y0 = (int) (p2 >> 32);
                                        final int y1 = (int) (r2 >> 32);
                                        // only edges whose y range holds the vertex
                                        if ((yn <= y0 || yn <= y1) && (yn >= y0 || yn >= y1))
                                        {
                                            // Horizontal edges are skipped. For a vertical edge x0
                                            // equals x1, so the slope stays 0 and x0 is taken as
                                            // the crossing; otherwise the crossing solves y = m0 x
                                            // + b. Example: the edge (0,0) to (10,10) at row 4
                                            // gives m0 1, b 0 and x 4.
                                            if (y0 != y1)
                                            {
                                                int x0 = (int) p2;
                                                final int x1 = (int) r2;
                                                final double m0 = (x0 != x1) ? ((double) y0 - y1) / (x0 - x1) : 0.0;
                                                final double b = y0 - x0 * m0;
                                                final int xn = (int) n;
                                                // Edges whose y falls from start to end offer a
                                                // candidate for the smallest crossing x if an
                                                // endpoint is at or right of the vertex. Edges whose
                                                // y rises offer one for the largest if an endpoint
                                                // is at or left of it.
                                                if (y0 > y1)
                                                {
                                                    if (x0 >= xn || x1 >= xn)
                                                    {
                                                        if (m0 != 0.0)
                                                        {
                                                            x0 = (int)((yn - b) / m0);
                                                        }
                                                        if (x0 < sweep.minValue)
                                                        {
                                                            sweep.minValue = x0;
                                                            sweep.minIndex = j;
                                                        }
                                                    }
                                                }
                                                else if (x0 <= xn || x1 <= xn)
                                                {
                                                    if (m0 != 0.0)
                                                    {
                                                        x0 = (int)((yn - b) / m0);
                                                    }
                                                    if (x0 > sweep.maxValue)
                                                    {
                                                        sweep.maxValue = x0;
                                                        sweep.maxIndex = j;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A peak prefers the largest crossing and splices with first false; a dip
                        // also prefers the largest, but with first true. The smallest crossing is
                        // used only when no largest was found, and then with the opposite first
                        // flag.
                        if (sweep.state != 0)
                        {
                            if (sweep.hasMax() || sweep.hasMin())
                            {
                                long n = getPackedVertex(l, sweep.index);
                                if (sweep.state > 0)
                                {
                                    if (sweep.hasMax())
                                    {
                                        i = insertCrossing(l, sweep.maxIndex, sweep.index, sweep.maxValue, (int) (n >> 32), false);
                                        continue;
                                    }
                                    if (sweep.hasMin())
                                    {
                                        i = insertCrossing(l, sweep.minIndex, sweep.index, sweep.minValue, (int) (n >> 32), true);
                                        continue;
                                    }
                                }
                                else
                                {
                                    if (sweep.hasMax())
                                    {
                                        i = insertCrossing(l, sweep.maxIndex, sweep.index, sweep.maxValue, (int) (n >> 32), true);
                                        continue;
                                    }
                                    if (sweep.hasMin())
                                    {
                                        i = insertCrossing(l, sweep.minIndex, sweep.index, sweep.minValue, (int) (n >> 32), false);
                                        continue;
                                    }
                                }
                            }
                            // With no crossing found, the scan resumes after the vertex so it is
                            // not picked again.
                            i = sweep.index + 1;
                        }
                    }
                    // clone true prunes points left on a line by the splices and recomputes the
                    // bounds.
                    copy = new CopyrightList(l, true);
                }
                break;
            }
            default:
            {
                return this;
            }
        }
        // juvenile 1 crops with anchor 1, 2 with anchor -1, and 3 picks one of those by the room
        // on each side. Any other value keeps the shape.
        switch (juvenile)
        {
            case 1:
            {
                copy = copy.cropTo(1, bounds);
                break;
            }
            case 2:
            {
                copy = copy.cropTo(-1, bounds);
                break;
            }
            case 3:
            {
                // gap is the shape's x minus the bounds' x. When bounds.getRight() -
                // copy.bounds.getRight() exceeds it, anchor -1 is used, otherwise 1. Bounds x 0,
                // shape x 5 and a difference of 8 give -1.
                final int gap = copy.bounds.x - bounds.x;
                copy = copy.cropTo((bounds.getRight() - copy.bounds.getRight() > gap) ? -1 : 1, bounds);
                break;
            }
        }
        return copy;
    }
    /**
     * maxDecendent is the start index of the crossed edge, minDecendent the sweep vertex,
     * decendentValue the crossing x and ancestorValue the row y. If an edge endpoint already lies
     * on that row, its index is used. Otherwise the crossing point overwrites the start vertex, or
     * the end vertex when first is true. The points between the crossing and the sweep vertex are
     * then removed in the direction set by first, and the index to resume scanning from is
     * returned.
     */
    public static int insertCrossing(final LongList2 vertices, int maxDecendent, final int minDecendent, final int decendentValue, final int ancestorValue, final boolean first)
    {
        final long p0 = getPackedVertex(vertices, maxDecendent);
        final long p2 = getPackedVertex(vertices, maxDecendent + 1);
        if ((int) (p0 >> 32) != ancestorValue)
        {
            if ((int) (p2 >> 32) == ancestorValue)
            {
                maxDecendent = maxDecendent + 1;
            }
            else
            {
                if (first)
                {
                    maxDecendent = maxDecendent + 1;
                }
                final int n = maxDecendent % vertices.size;
                final long vertex = ByteUtil.packPoint(decendentValue, ancestorValue);
                RuntimeHelpers.checkRange(n, 0, vertices.size - 1, "index");
                vertices.elements[n] = vertex;
            }
        }
        // Example with six vertices, the crossing written at 1, sweep vertex 4 and first false:
        // rotateVertices(…, 4, 1) removes the old vertices 5 and 0, so count is 2 and the scan
        // resumes at 1 + min(1, 4) = 2.
        final int count = first ? rotateVertices(vertices, maxDecendent, minDecendent) : rotateVertices(vertices, minDecendent, maxDecendent);
        // When nothing was removed, the scan resumes just after the sweep vertex.
        if (count <= 0)
        {
            return minDecendent + 1;
        }
        return 1 + Math.min(maxDecendent, minDecendent);
    }
    public final long getExtent()
    {
        return this.bounds.getSize();
    }
    /** The bounds' origin: x in the low and y in the high 32 bits. */
    public final long getPosition()
    {
        return this.bounds.getOrigin();
    }
    /** Takes over the other shape's bounds, points and alignment flag, copying both. */
    public final void copyFrom(final CopyrightList other)
    {
        this.bounds = new Rect2(other.bounds.x, other.bounds.y, other.bounds.width, other.bounds.height);
        this.vertices = new LongList2(other.vertices);
        this.axisAligned = other.axisAligned;
    }
    /** Drops repeated points and points lying on the line between their neighbours. */
    public static void removeCollinear(final LongList2 vertices)
    {
        for (int i = 0; i < vertices.size; ++i)
        {
            while (i < vertices.size)
            {
                // A point equal to its successor is dropped at once. With one point left nothing
                // is compared, and with two left only repeats are removed.
                final boolean duplicate = vertices.size > 1 && ByteUtil.isSamePoint(vertices.get(i), vertices.get((i + 1) % vertices.size));
                if (!duplicate)
                {
                    if (vertices.size <= 2)
                    {
                        break;
                    }
                    final long p0 = vertices.get(i);
                    final long p2 = vertices.get((i + 1) % vertices.size);
                    final long p3 = vertices.get((i + 2) % vertices.size);
                    boolean collinear = false;
                    // A point is dropped as collinear only when it lies between its neighbours in
                    // both x and y and the cross product of the two offsets is zero. For example,
                    // (0,0), (5,5), (10,10) removes (5,5), since 10*5 equals 10*5. But (0,0),
                    // (10,0), (5,0) keeps (10,0), because x doubles back.
                    if (!ByteUtil.isSamePoint(p0, p2) && !ByteUtil.isSamePoint(p0, p3))
                    {
                        final int x0 = (int) p0;
                        final int x2 = (int) p2;
                        final int x3 = (int) p3;
                        final boolean monotonic_x = x0 <= x2 && x2 <= x3 || x0 >= x2 && x2 >= x3;
                        final int y0 = (int) (p0 >> 32);
                        final int y2 = (int) (p2 >> 32);
                        final int y3 = (int) (p3 >> 32);
                        final boolean monotonic_y = monotonic_x && (y0 <= y2 && y2 <= y3 || y0 >= y2 && y2 >= y3);
                        if (monotonic_y)
                        {
                            // The products are taken in long, so multiplying two int differences
                            // cannot overflow.
                            collinear = (long) (x3 - x0) * (y2 - y0) == (long) (y3 - y0) * (x2 - x0);
                        }
                    }
                    if (!collinear)
                    {
                        break;
                    }
                }
                // After a removal i stays put and the new successor is tested, so a run of several
                // repeated or collinear points collapses in one pass.
                vertices.removeAt((i + 1) % vertices.size);
            }
        }
    }
    /** Returns the vertex at i, wrapping negative and overlong indexes around. */
    public static long getPackedVertex(final LongList2 vertices, int i)
    {
        // Java's / truncates toward zero, so this adds back whole multiples of the size. For
        // example, size 5 with i = -7 gives 5 - 7 + 5 = 3, which % 5 keeps as 3. An empty list
        // makes the division throw ArithmeticException.
        if (i < 0)
        {
            i = vertices.size + i - vertices.size * (i / vertices.size);
        }
        i = i % vertices.size;
        return vertices.get(i);
    }
    /** Removes the vertices strictly between startIndex and endIndex, wrapping past the end; returns how many. */
    public static int rotateVertices(final LongList2 vertices, final int startIndex, final int endIndex)
    {
        // Wrapping example: six vertices with start 4 and end 1 remove index 5 and then index 0,
        // returning 2. Equal start and end take the wrapping branch and leave only that one
        // vertex. An end one past the start removes nothing.
        int moves;
        if (endIndex > startIndex)
        {
            moves = endIndex - startIndex - 1;
            for (int x = 0; x < moves; ++x)
            {
                vertices.removeAt(startIndex + 1);
            }
        }
        else
        {
            final int tail = vertices.size - startIndex - 1;
            for (int x = 0; x < tail; ++x)
            {
                vertices.removeAt(startIndex + 1);
            }
            for (int x = 0; x < endIndex; ++x)
            {
                vertices.removeAt(0);
            }
            moves = tail + endIndex;
        }
        return moves;
    }
    /**
     * Copies the points into a new array in list order, so translate can change the array while
     * this shape stays as it is.
     */
    public final long[] getVertexArray()
    {
        final long[] array = new long[this.vertices.size];
        for (int i = 0; i < this.vertices.size; ++i)
        {
            array[i] = getPackedVertex(this.vertices, i);
        }
        return array;
    }
    /**
     * Scratch state for one pass of the morph sweep. state is 1 for a peak, -1 for a dip and 0
     * when none was found, and index is that vertex. The max and min pairs hold the best crossing
     * x values with the start index of their edge. An index of -1 means unset, which is what
     * hasMin and hasMax test.
     */
    public static final class SweepState
    {
        public int state;
        public int index;
        public int maxValue;
        public int maxIndex;
        public int minValue;
        public int minIndex;
        public SweepState()
        {
            this.reset();
        }
        public final boolean hasMin()
        {
            return this.minIndex >= 0;
        }
        public final boolean hasMax()
        {
            return this.maxIndex >= 0;
        }
        /**
         * The values start at the far ends of the int range so that a real crossing x replaces
         * them in the strict comparisons.
         */
        public final void reset()
        {
            this.index = -1;
            this.state = 0;
            this.maxValue = Integer.MIN_VALUE;
            this.minValue = Integer.MAX_VALUE;
            this.maxIndex = -1;
            this.minIndex = -1;
        }
    }
}
