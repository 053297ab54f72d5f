/*
 * Finds the point a given fraction of the way along a path's polylines. measure runs this visitor
 * twice over the same path, first summing segment lengths, then walking again until the running
 * length reaches the limit; the shared fields carry the sum, the limit and whether it was hit.
 */
package app.layout;

import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.FontUtils;
import app.codec2.LongArray;
import app.codec2.PathBuilder;
import app.codec2.Polyline;

public final class PathLengthMeasurer extends ElementVisitor {
    public float accumulated;
    public boolean done;
    public long result = 0L;
    public float limit;
    public boolean limited;

    /**
     * Curve segments are ignored, so only polylines count toward the length.
     */
    @Override
    public final void visitPath(CurveSegment2 curveSegment2) {
    }

    @Override
    public final void visitVertex(Polyline polyline) {
        // Once the limit is hit, later polylines are skipped, keeping the first result.
        if (limited && done) {
            return;
        }
        LongArray longArray = polyline.points;
        if (longArray.size < 2) {
            return;
        }
        for (int i = 1; i < longArray.size; i++) {
            long start = longArray.get(i - 1);
            long end = longArray.get(i);
            // Points are packed into longs; the low 32 bits hold the x coordinate.
            float x = Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start);
            float y = FontUtils.getY(end) - FontUtils.getY(start);
            float segmentLength = (float) Math.sqrt((y * y) + (x * x));
            float total = accumulated + segmentLength;
            accumulated = total;
            // The offset into the hitting segment is segmentLength - (total - limit): with 4
            // already measured, a segment of 3 and a limit of 5, total is 7 and the point lies 1
            // into the segment.
            if (limited && total >= limit) {
                result = FontUtils.pointAlongNormal(start, end, segmentLength - (total - limit));
                done = true;
                return;
            }
        }
    }

    // First pass measures the whole path, second pass stops at the given fraction of it.
    public final long measure(PathBuilder path, float fraction) throws Exception {
        // result stays 0 when the limit is never reached, such as for a fraction above 1 or a path
        // with no segments.
        result = 0L;
        accumulated = 0.0f;
        limited = false;
        done = false;
        path.accept(this);
        float totalLength = accumulated;
        accumulated = 0.0f;
        limited = false;
        done = false;
        // For a length of 20 and fraction of 0.25, the limit is 5.
        limit = totalLength * fraction;
        accumulated = 0.0f;
        limited = true;
        done = false;
        path.accept(this);
        return result;
    }
}
