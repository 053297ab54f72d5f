package app.codec2;

/**
 * A rectangle gradient fill: each index pair names the two corner vertices of one rectangle, shaded
 * from the first vertex's colour to the second's; subclasses give the direction.
 */
public abstract class Shader2 extends SegmentFactory {
    public int[] firstIndex;
    public int[] secondIndex;

    public abstract RectangleElement createShading(long first, long second, Color2 firstColor, Color2 secondColor);

    /** The transform that turns the left-to-right shading of bounds into this direction. */
    public abstract Matrix2 createPattern(FloatRect bounds);

    @Override
    public final void writeSegment(DataReader3 reader, int count) throws Exception {
        this.firstIndex = new int[count];
        this.secondIndex = new int[count];
        for (int i = 0; i < count; i++) {
            this.firstIndex[i] = reader.readInt();
            this.secondIndex[i] = reader.readInt();
        }
    }

    @Override
    public final Brush createSegment(long[] points, Color2[] colors) throws Exception {
        Brush layer = new Brush();
        for (int i = 0; i < this.firstIndex.length; i++) {
            int first = this.firstIndex[i];
            int second = this.secondIndex[i];
            RectangleElement shading = createShading(points[first], points[second], colors[first], colors[second]);
            shading.matrix = createPattern(shading.bounds);
            Bitmap2 rect = Bitmap2.fromRect(shading.bounds);
            rect.fill = shading;
            layer.add(rect);
        }
        return layer;
    }
}
