package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;

/**
 * The base of the of-pie layouts (pie of pie, bar of pie): the series' points split into the near
 * part, drawn in the primary pie, and the far part, drawn in the second plot. The primary pie
 * starts with one slice standing for the whole far part (total), centred towards the second plot
 * on the right; the near points follow it. measure lays the parts out (layout), arrange moves them
 * to their offsets (update).
 */
public abstract class SliceLayout extends AxisElement {
    public final SeriesBuilder context;
    /** The start angle of the primary pie, so that its first slice (the far part) faces right. */
    public double angle;
    /** The start angle of the second plot. */
    public double endAngle;
    /** The primary pie's points: the far part's stand-in first, then the points not split off. */
    public final ResizableArray<TextPortionState> near = new ResizableArray<TextPortionState>();
    /** The points of the second plot, in series order. */
    public final ResizableArray<TextPortionState> far = new ResizableArray<TextPortionState>();
    /** The sum of the far points' values (by magnitude). */
    public double total;

    protected SliceLayout(SeriesBuilder context) {
        this.context = context;
        ResizableArray<TextPortionState> points = context.dataPoints;
        int count = points.size;
        // The second plot takes the last third of the points, at least one while two or more
        // points exist, never all of them.
        int farCount = count < 2 ? 0 : Math.max(1, count / 3);
        int split = count - farCount;
        for (int i = split; i < count; i++) {
            TextPortionState point = points.getAt(i);
            this.far.appendItem(point);
            this.total += Math.abs(point.getNumericOrDefault());
        }
        double sum = this.total;
        for (int i = 0; i < split; i++) {
            sum += Math.abs(points.getAt(i).getNumericOrDefault());
        }
        if (farCount > 0) {
            // The stand-in slice has no point of its own: only its value (cachedStart) is read.
            TextPortionState rest = new TextPortionState(null, context);
            rest.cachedStart = this.total;
            this.near.appendItem(rest);
        }
        for (int i = 0; i < split; i++) {
            this.near.appendItem(points.getAt(i));
        }
        double restSweep = sum > 0.0 ? this.total / sum * 360.0 : 0.0;
        this.angle = RotatedBox.normalizeAngle(-restSweep / 2.0);
        // The second plot starts at its left, facing the primary pie.
        this.endAngle = 180.0;
    }

    /** Lays the parts out in the area (a ScaledPoint). */
    @Override
    public abstract void layout(Size2F layoutArea);

    /** Moves the parts to their places in the area (a ScaledPoint). */
    public abstract void update(Size2F layoutArea);

    @Override
    public void measure(Size2F size) {
        layout(size);
    }

    @Override
    public void arrange(Size2F size) {
        update(size);
    }

    /**
     * The two rim points of a slice the series lines join: the upper one (at 270 degrees where the
     * slice spans it, else at its start angle) and the lower one (at 90 degrees where the slice
     * spans it, else at its end angle).
     */
    public final void fillEdgePoints(RotatedFrame slice, FloatPoint[] upper, FloatPoint[] lower) {
        double start = slice.getStartAngle();
        double end = start + slice.getSweep();
        double top = spans(start, end, 270.0) ? 270.0 : start;
        double bottom = spans(start, end, 90.0) ? 90.0 : end;
        FloatPoint origin = slice.getOrigin();
        float radius = slice.getRadius();
        upper[0] = ArrayUtil.polarPoint(top, radius, origin);
        lower[0] = ArrayUtil.polarPoint(bottom, radius, origin);
    }

    /** Whether the arc from start to end (degrees, end after start) passes the given angle. */
    private static boolean spans(double start, double end, double angle) {
        if (end - start >= 360.0) {
            return true;
        }
        double from = start % 360.0;
        if (from < 0.0) {
            from += 360.0;
        }
        double to = from + (end - start);
        return (from <= angle && angle <= to) || (from <= angle + 360.0 && angle + 360.0 <= to);
    }
}
