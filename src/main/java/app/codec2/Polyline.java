package app.codec2;

/**
 * A run of straight segments in a figure of the drawing tree; each point is packed as by
 * FontUtils.packPoint. Visitors see visitVertex; toPath and copy both return a new Polyline with
 * its own points.
 */
public class Polyline extends AbstractRenderOp implements Transformable, Pathable
{
    public final boolean contains(long point)
    {
        return ChartElement.isPointInPolygon(point, points, null);
    }
    @Override
    public PathNode toPath()
    {       
        Polyline copy = new Polyline(points.size);

        for (int i = 0; i < points.size; i++)
        {
            long point = points.get(i);
            // x comes from the low 32 bits of the packed long, y through getY, and both are packed
            // again.
            float x = Float.intBitsToFloat((int) point);
            float y = ChartElement.getY(point);
            copy.points.add(ChartElement.packPoint(x, y));
        }

        return copy;
    }
    @Override
    public final PathNode copy()
    {
        return toPath();
    }
    public void simplify()
    {
        // Drops a point equal to its next neighbour, but never below two points; n is always i +
        // 1, so first and last are never compared.
        for (int i = 0; i < this.points.size - 1 && this.points.size > 2; i++)
        {
            int n = i < this.points.size - 1 ? i + 1 : 0;

            if (ChartElement.isSamePoint(this.points.get(i), this.points.get(n)))
            {

                this.points.removeAt(i);
                // check the same index again against its new neighbour
                i--;
            }
        }
    }
    public Polyline(LongArray points, boolean uri)
    {
        // When uri is false the caller's list is shared, not copied, so edits show in both.
        this.points = uri ? new LongArray(points) : points;
    }
    public Polyline(long[] coordinates, boolean uri)
    {
        this.points = new LongArray(coordinates, uri);
    }
    public Polyline(long[] points)
    {
        this(points, true);
    }
    public Polyline(long first, long second)
    {
        this.points = new LongArray(2);

        this.points.add(first);
        this.points.add(second);
    }
    public Polyline(float[] coordinates)
    {
        this.points = new LongArray(coordinates.length / 2);

        // An odd trailing value is ignored: 5 floats give 2 points.
        for (int i = 0; i < coordinates.length / 2; i++)
            this.points.add(ChartElement.packPoint(coordinates[2 * i], coordinates[2 * i + 1]));
    }
    @Override
    public final void accept(ElementVisitor visitor) throws Exception 
    {        
        visitor.visitVertex(this);
    }
    @Override
    public final void transform(Matrix2 matrix)
    {
        for (int i = 0; i < this.points.size; i++)
        {
            this.points.set(i, matrix.apply(this.points.get(i)));
        }
    }
    public Polyline()
    {
        this.points = new LongArray();
    }
    public Polyline(int initialCapacity)
    {
        this.points = new LongArray(initialCapacity);
    }
    public LongArray points;
    @Override
    public final void execute() 
    {
        points.clear();
    }
}
