package app.codec2;

/**
 * Holds packed long points; toPath and copy both return a new Point4 with its own builder.
 */
public class Point4 extends SchemaLibraryEntry implements Transformable, Pathable
{
    public final boolean contains(long point)
    {
        return ChartElement.isPointInPolygon(point, points, null);
    }
    @Override
    public ContentWriter toPath()
    {       
        Point4 copy = new Point4(points.size());

        for (int i = 0; i < points.size(); i++)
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
    public final ContentWriter copy()
    {
        return toPath();
    }
    public void simplify()
    {
        // Drops a point equal to its next neighbour, but never below two points; n is always i +
        // 1, so first and last are never compared.
        for (int i = 0; i < this.points.size() - 1 && this.points.size() > 2; i++)
        {
            int n = i < this.points.size() - 1 ? i + 1 : 0;

            if (ChartElement.isSamePoint(this.points.get(i), this.points.get(n)))
            {

                this.points.removeAt(i);
                // check the same index again against its new neighbour
                i--;
            }
        }
    }
    public Point4(PathBuilder points, boolean uri)
    {
        // When uri is false the caller's builder is shared, not wrapped, so edits show in both.
        this.points = uri ? new PathBuilder(points) : points;
    }
    public Point4(long[] coordinates, boolean uri)
    {
        this.points = new PathBuilder(coordinates, uri);
    }
    public Point4(long first, long second)
    {
        this.points = new PathBuilder(2);

        this.points.add(first);
        this.points.add(second);
    }
    public Point4(float[] coordinates)
    {
        this.points = new PathBuilder(coordinates.length / 2);

        // An odd trailing value is ignored: 5 floats give 2 points.
        for (int i = 0; i < coordinates.length / 2; i++)
            this.points.add(ChartElement.packPoint(coordinates[2 * i], coordinates[2 * i + 1]));
    }
    @Override
    public final void accept(Geometry visitor) throws Exception 
    {        
        visitor.visitVertex(this);
    }
    @Override
    public final void transform(Matrix2 matrix)
    {
        for (int i = 0; i < this.points.size(); i++)
        {
            this.points.set(i, matrix.apply(this.points.get(i)));
        }
    }
    public Point4()
    {
        this.points = new PathBuilder();
    }
    public Point4(int initialCapacity)
    {
        this.points = new PathBuilder(initialCapacity);
    }
    public PathBuilder points;
    @Override
    public final void execute() 
    {
        points.clear();
    }
}
