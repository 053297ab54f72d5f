/*
 * Replays visited shapes into a recording path. visitShapeEnd creates a fresh path with the
 * shape's fill rule, and the other visits append to it, so it must run before any segment or
 * vertex is visited. moveNeeded, set by visitLineEnd, makes the next point open a new subpath with
 * moveTo instead of joining with lineTo. Points arrive packed in longs, with x as float bits in
 * the low 32 bits and y read through FontUtils.getY. Each coordinate is snapped to zero when
 * within one millionth of it.
 */
package app.codec2;

import android.graphics.Path;

public final class PathWriter2 extends ElementVisitor {
    public boolean moveNeeded;

    public RecordingPath path;

    public final void close() {
        if (path != null) {
            path = null;
        }
    }

    @Override
    public final void visitLine(PathBuilder builder) throws Exception {
        // Closes only when the builder marks the line closed and a subpath is in progress, not
        // when a new one is pending.
        if (!moveNeeded && builder.closed) {
            path.close();
        }
    }

    @Override
    public final void visitLineEnd(PathBuilder builder) throws Exception {
        moveNeeded = true;
    }

    @Override
    public final void visitPath(CurveSegment2 segment) throws Exception {
        float x0;
        float y0;
        float x1;
        float y1;
        float x2;
        float y2;
        x0 = clampNearZero(Float.intBitsToFloat((int) segment.start));
        y0 = clampNearZero(FontUtils.getY(segment.start));
        // A pending move starts a new subpath at the segment start; otherwise the start is joined
        // to the previous point by a straight line.
        if (moveNeeded) {
            path.moveTo(x0, y0);
            moveNeeded = false;
        } else {
            path.lineTo(x0, y0);
        }

        x1 = clampNearZero(Float.intBitsToFloat((int) segment.control1));
        y1 = clampNearZero(FontUtils.getY(segment.control1));
        x2 = clampNearZero(Float.intBitsToFloat((int) segment.control2));
        y2 = clampNearZero(FontUtils.getY(segment.control2));

        float x3 = clampNearZero(Float.intBitsToFloat((int) segment.end));
        float y3 = clampNearZero(FontUtils.getY(segment.end));

        path.cubicTo(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public final void visitVertex(Polyline polyline) throws Exception {
        LongArray points = polyline.points;
        // An empty polyline adds nothing and leaves moveNeeded as it was.
        if (points.count <= 0)
            return;

        long[] values = points.toArray();
        for (int i = 0; i < values.length; i++) {
            // When a move is pending, the first point opens the subpath with moveTo; otherwise
            // every point, the first included, is joined with lineTo.
            if (moveNeeded) {
                long first = values[0];
                float x = clampNearZero(Float.intBitsToFloat((int) first));
                float y = clampNearZero(FontUtils.getY(first));
                path.moveTo(x, y);
                moveNeeded = false;
            } else {
                long point = values[i];
                float x = clampNearZero(Float.intBitsToFloat((int) point));
                float y = clampNearZero(FontUtils.getY(point));
                path.lineTo(x, y);
            }
        }
    }

    @Override
    public final void visitShapeEnd(Bitmap2 shape) throws Exception {
        path = new RecordingPath();
        // fillMode 1 selects nonzero winding; any other value selects even-odd.
        path.setFillType((shape.fillMode == 1) ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
    }

    /**
     * e.g. 5e-7 and -5e-7 both become 0, while 1e-6 passes unchanged because both bounds are
     * exclusive.
     */
    public static float clampNearZero(float value) {
        if (value > -0.000001f && value < 0.0f)
            return 0.0f;

        if (value > 0.0f && value < 0.000001f)
            return 0.0f;

        return value;
    }

}
