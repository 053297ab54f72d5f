package app.codec2;

/**
 * An arc of the ellipse that fills the box at origin with size (both packed as by
 * FontUtils.packPoint), from startAngle through sweepAngle degrees, measured clockwise from the
 * x axis with y pointing down, as a line from the centre to the point on the ellipse. The arc
 * comes out as cubic Bezier segments of at most 90 degrees each.
 */
public final class ArcBuilder {
    public long origin;
    public long size;
    public double startAngle;
    public double sweepAngle;
    /** The radii before scaling, kept beside the scaled box by callers that scale it. */
    public double widthRadius;
    public double heightRadius;

    public ArcBuilder() {
    }

    public ArcBuilder(FloatRect rect, double startAngle, double sweepAngle) {
        this.origin = FontUtils.packPoint(rect.x, rect.y);
        this.size = FontUtils.packPoint(rect.width, rect.height);
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    private float radiusX() {
        return Float.intBitsToFloat((int) size) / 2.0f;
    }

    private float radiusY() {
        return FontUtils.getY(size) / 2.0f;
    }

    /** The parameter of the ellipse point that lies in the direction of angle (degrees). */
    private double parameter(double angle) {
        double radians = Math.toRadians(angle);
        double a = radiusX();
        double b = radiusY();
        if (a == 0 || b == 0) {
            return radians;
        }
        double t = Math.atan2(Math.sin(radians) / b, Math.cos(radians) / a);
        // keep whole turns, so sweeps beyond 360 degrees stay on their own laps
        return t + Math.floor((radians - t) / (2 * Math.PI) + 0.5) * 2 * Math.PI;
    }

    private long pointAt(double t) {
        float cx = Float.intBitsToFloat((int) origin) + radiusX();
        float cy = FontUtils.getY(origin) + radiusY();
        return FontUtils.packPoint((float) (cx + radiusX() * Math.cos(t)), (float) (cy + radiusY() * Math.sin(t)));
    }

    public long getStartPoint() {
        return pointAt(parameter(startAngle));
    }

    public long startPoint() {
        return getStartPoint();
    }

    public long getEndPoint() {
        return pointAt(parameter(startAngle + sweepAngle));
    }

    public long endPoint() {
        return getEndPoint();
    }

    /** The point halfway along the sweep. */
    public long midPoint() {
        return pointAt(parameter(startAngle + sweepAngle / 2.0));
    }

    /** The start point, then three points (two controls and the end) for each segment. */
    public long[] toBezierPoints() {
        double from = parameter(startAngle);
        double to = parameter(startAngle + sweepAngle);
        if (Math.abs(sweepAngle) >= 360.0) {
            to = from + Math.signum(sweepAngle) * 2 * Math.PI;
        }
        int segments = Math.max(1, (int) Math.ceil(Math.abs(to - from) / (Math.PI / 2) - 1e-9));
        double step = (to - from) / segments;
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        float cx = Float.intBitsToFloat((int) origin) + radiusX();
        float cy = FontUtils.getY(origin) + radiusY();
        long[] points = new long[1 + segments * 3];
        points[0] = pointAt(from);
        for (int i = 0; i < segments; i++) {
            double t0 = from + i * step;
            double t1 = t0 + step;
            points[1 + i * 3] = FontUtils.packPoint((float) (cx + radiusX() * (Math.cos(t0) - k * Math.sin(t0))), (float) (cy + radiusY() * (Math.sin(t0) + k * Math.cos(t0))));
            points[2 + i * 3] = FontUtils.packPoint((float) (cx + radiusX() * (Math.cos(t1) + k * Math.sin(t1))), (float) (cy + radiusY() * (Math.sin(t1) - k * Math.cos(t1))));
            points[3 + i * 3] = pointAt(t1);
        }
        return points;
    }

    /** The centre of the ellipse. */
    public long getControlPoint() {
        return FontUtils.packPoint(Float.intBitsToFloat((int) origin) + radiusX(), FontUtils.getY(origin) + radiusY());
    }

    public long centerPoint() {
        return getControlPoint();
    }

    /** The smaller radius: an arc whose radius is negligible is no more than its centre. */
    public float getRadius() {
        return Math.min(Math.abs(radiusX()), Math.abs(radiusY()));
    }

    /** The arc as cubic Bezier curves: one slot (start, two controls, end) per segment. */
    public LongSlotBuffer build() {
        long[] points = toBezierPoints();
        int segments = (points.length - 1) / 3;
        LongSlotBuffer slots = new LongSlotBuffer(segments);
        for (int i = 0; i < segments; i++) {
            slots.writeAllWords(points[i * 3], points[i * 3 + 1], points[i * 3 + 2], points[i * 3 + 3]);
        }
        return slots;
    }
}
