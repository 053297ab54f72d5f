package wmf.geometry;

import app.io2.BinaryReader;
import f.g.b.yf0.dib.PointF2;

/**
 * Reads the point arrays of WMF records: each point is a signed 16-bit x followed by a y.
 */
public final class PointReader {
    private PointReader() {
    }

    public static PointF2[] readPoints(long count, BinaryReader reader) {
        PointF2[] points = new PointF2[(int) count];
        for (int i = 0; i < points.length; i++) {
            PointF2 point = new PointF2();
            point.x = reader.readInt16();
            point.y = reader.readInt16();
            points[i] = point;
        }
        return points;
    }
}
