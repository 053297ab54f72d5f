/*
 * Turns a PathSink's points into line and cubic segments, sums their lengths, and maps a fraction
 * of the total length to a point on the path. The constructor splits the path once. pointAt scales
 * the fraction to a distance, and segmentAt finds the segment and the position inside it.
 */
package app.shape.preset;

import app.registry.Provider2;
import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.media.chunks.ArrayHelper;
import com.aspose.slides.exceptions.ArgumentException;

public class PathLengthCalculator implements Provider2 {

    /**
     * Sum of getScale over every segment, filled by the path constructor.
     */
    public double totalLength;
    public ResizableArray<GeometryBuilder> segments;

    public PathLengthCalculator(PathSink path) {
        this.segments = new ResizableArray<>();
        FloatPoint[] points = path.points.toArray(new FloatPoint[0]);
        int[] types = ArrayHelper.toIntArray(path.pointTypes);
        // At least two point types are needed: points[0] serves as the first start and a later
        // point must end a segment.
        if (types.length <= 1) {
            throw new ArgumentException("Path is empty", "path");
        }

        Point2D start = toPoint(points[0].duplicate()).duplicate();
        for (int i = 1; i < types.length; i++) {
            GeometryBuilder segment;
            // Type bits equal to 3 mark a cubic; any other type ends a straight segment at this
            // point.
            if ((types[i] & 3) == 3) {
                // A cubic segment takes two control points and its end point.
                Point2D control1 = toPoint(points[i++].duplicate()).duplicate();
                Point2D control2 = toPoint(points[i++].duplicate()).duplicate();
                Point2D end = toPoint(points[i].duplicate()).duplicate();
                segment = new CubicSegment(start.duplicate(), control1, control2, end);
            } else {
                Point2D end = toPoint(points[i].duplicate()).duplicate();
                segment = new LineSegment(start.duplicate(), end);
            }
            segments.appendItem(segment);
            totalLength += segment.getScale();

            // i now indexes the segment's end point, which becomes the next segment's start.
            if (i < types.length) {
                Point2D next = toPoint(points[i].duplicate());
                start.xPos = next.xPos;
                start.yPos = next.yPos;
            }
        }
        segments.setCapacity(segments.size);
    }

    public PathLengthCalculator(double totalLength, ResizableArray<GeometryBuilder> segments) {
        this.totalLength = totalLength;
        this.segments = segments;
    }

    public final Point2D toPoint(FloatPoint p) {
        return new Point2D(p.getX(), p.getY());
    }

    public final GeometryBuilder segmentAt(double offset, double[] positionRatio) {
        double total = 0;
        GeometryBuilder segment = null;
        for (int i = 0; i < segments.size; i++) {
            total += segments.getAt(i).getScale();
            // Example: with segment lengths 3 and 5 and offset 6, the loop stops at the second
            // segment with total 8, so positionRatio is (5 - 2) / 5 = 0.6. An offset past the end
            // keeps the last segment with a ratio above 1. A zero-length segment gets ratio 0.
            if (offset <= total) {
                segment = segments.getAt(i);
                break;
            }
        }
        segment = segment != null ? segment : segments.getAt(segments.size - 1);

        positionRatio[0] = segment.getScale() != 0
                ? (segment.getScale() - (total - offset)) / segment.getScale()
                : 0;

        return segment;
    }

    public Point2D pointAt(double offset) {
        if (offset < 0) {
            throw new ArgumentException("Offset can not be less than zero", "offset");
        }
        // offset is a fraction of the whole length, so 0.5 of a total of 8 is a distance of 4.
        double fullOffset = totalLength * offset;
        double[] positionRatio = new double[]{0};
        GeometryBuilder segment = segmentAt(fullOffset, positionRatio);
        return segment.getPoint(positionRatio[0]);
    }


    @Override
    public Object get() {
        // Each segment is rebuilt with copyBuilder, so the copy gets its own segment list.
        ResizableArray<GeometryBuilder> geometrySegments = new ResizableArray<>(segments.size);
        for (GeometryBuilder geometrySegment : segments) {
            geometrySegments.appendItem(geometrySegment.copyBuilder());
        }
        return new PathLengthCalculator(totalLength, geometrySegments);
    }
}
