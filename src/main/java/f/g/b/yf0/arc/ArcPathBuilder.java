/*
 * Turns two endpoint vectors and a direction flag into an elliptic arc path. Endpoint angles are
 * measured in ArcParams' convention and made relative to startAngle. They are wrapped so the sweep
 * goes the requested way and then ordered. The arc's iterator is replayed through
 * PathBuilderAdapter into path.
 */
package f.g.b.yf0.arc;

import app.graphics.vector.shapes.geom.EllipseArc;
import app.path.PathItemList;
import app.core.modules.engine.geometry.PathIterator;
import app.util.refs.ArrayUtil;

public class ArcPathBuilder {
    /**
     * True when the deltas were swapped so the arc runs from the smaller to the larger angle;
     * after the wrapping below this matches clockWise.
     */
    public final boolean reversed;
    public PathItemList path;

    public ArcPathBuilder(ArcParams params, float x1, float y1, float x2, float y2, boolean clockWise) {
        // Angle of each endpoint against the unit x axis, mirrored by normalizeAngle like
        // startAngle so the differences below are comparable.
        double angle1 = params.normalizeAngle(ArrayUtil.angleBetween(x1, y1, 1, 0));
        double angle2 = params.normalizeAngle(ArrayUtil.angleBetween(x2, y2, 1, 0));
        double delta1 = angle1 - params.startAngle;
        double delta2 = angle2 - params.startAngle;

        // Subtracts one turn so the start lies below the end when not clockwise, and above it when
        // clockwise: delta1 1 and delta2 0.5, not clockwise, make delta1 about −5.28.
        if (!clockWise) {
            if (delta1 >= delta2) {
                delta1 -= Math.PI * 2;
            }
        } else {
            if (delta2 >= delta1) {
                delta2 -= Math.PI * 2;
            }
        }

        double[] deltas = {delta1, delta2};
        double startDelta = deltas[0];
        double endDelta = deltas[1];
        reversed = startDelta > endDelta;
        // the arc is always built from the smaller to the larger angle
        startDelta = deltas[reversed ? 1 : 0];
        endDelta = deltas[reversed ? 0 : 1];
        PathIterator elliIter = new EllipseArc(0, 0, params.radiusY, params.radiusX, params.startAngle, startDelta, endDelta, false)
                .getIterator(null);
        PathItemList result = new PathItemList();
        // The adapter appends each replayed segment to result, which is assigned to path only
        // after the replay ends.
        ArrayUtil.replayPath(elliIter, new PathBuilderAdapter(this, result));
        path = result;
    }
}
