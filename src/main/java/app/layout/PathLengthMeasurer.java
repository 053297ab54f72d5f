package app.layout;

import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.FontUtils;
import app.codec2.LongArray;
import app.codec2.PathBuilder;
import app.codec2.Polyline;

/**
 * Measures polyline length and finds the point lying at a given fraction of it.
 */
public final class PathLengthMeasurer extends ElementVisitor {
    public float accumulated;
    public boolean done;
    public long result = 0L;
    public float limit;
    public boolean limited;

    @Override
    public final void visitPath(CurveSegment2 curveSegment2) {
    }

    @Override
    public final void visitVertex(Polyline polyline) {
        // Once the limit is reached, later polylines are ignored.
        if (limited && done) {
            return;
        }
        LongArray longArray = polyline.points;
        if (longArray.size < 2) {
            return;
        }
        for (int i = 1; i < longArray.size; i++) {
            long j = longArray.get(i - 1);
            long j2 = longArray.get(i);
            // Points are packed into longs; the low 32 bits hold the x coordinate.
            float x = Float.intBitsToFloat((int) j2) - Float.intBitsToFloat((int) j);
            float y = FontUtils.getY(j2) - FontUtils.getY(j);
            float f = (float) Math.sqrt((y * y) + (x * x));
            float f2 = accumulated + f;
            accumulated = f2;
            if (limited && f2 >= limit) {
                // The distance into the current segment is its length minus the overshoot. For a
                // segment of 4 that reaches 10 against a limit of 8, that is 2.
                result = FontUtils.pointAlongNormal(j, j2, f - (f2 - limit));
                done = true;
                return;
            }
        }
    }

    // First pass measures the whole path, second pass stops at the given fraction of it.
    public final long measure(PathBuilder path, float f) throws Exception {
        result = 0L;
        accumulated = 0.0f;
        limited = false;
        done = false;
        path.accept(this);
        float f2 = accumulated;
        accumulated = 0.0f;
        limited = false;
        done = false;
        // For a length of 20 and f of 0.25, the limit is 5.
        limit = f2 * f;
        accumulated = 0.0f;
        limited = true;
        done = false;
        path.accept(this);
        return result;
    }
}
