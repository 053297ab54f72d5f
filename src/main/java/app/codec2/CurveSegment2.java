package app.codec2;

/**
 * A cubic Bezier segment in a figure of the drawing tree, from start through the controls to
 * end; points are packed as by FontUtils.packPoint. Visitors see visitPath.
 */
public class CurveSegment2 extends PathNode {
    public long start;
    public long control1;
    public long control2;
    public long end;

    public CurveSegment2(long start, long control1, long control2, long end) {
        this.start = start;
        this.control1 = control1;
        this.control2 = control2;
        this.end = end;
    }

    /** The quadratic curve through control, raised to the cubic one that draws the same curve. */
    public CurveSegment2(long start, long control, long end) {
        this(start, towards(start, control), towards(end, control), end);
    }

    /** The point two thirds of the way from a to b. */
    private static long towards(long a, long b) {
        float ax = Float.intBitsToFloat((int) a), ay = FontUtils.getY(a);
        return FontUtils.packPoint(ax + (Float.intBitsToFloat((int) b) - ax) * 2 / 3, ay + (FontUtils.getY(b) - ay) * 2 / 3);
    }

    /** The curve of item index of a slot buffer: start, the two controls and end, in slot order. */
    public CurveSegment2(LongSlotBuffer slots, int index) {
        this(slots.readWord0(index), slots.readWord1(index), slots.readWord2(index), slots.readWord3(index));
    }

    /** The quadratic piece of item index of a triple list (start, control, end), raised to the cubic one. */
    public CurveSegment2(LongTriple pieces, int index) {
        this(pieces.getFirst(index), pieces.getSecond(index), pieces.getThird(index));
    }

    /**
     * The curve as quadratic pieces, start, control and end per item: each half (split at t 0.5)
     * becomes one piece, its control where the two cubic controls point on average.
     */
    public LongTriple getTriple() {
        float x0 = Float.intBitsToFloat((int) start), y0 = FontUtils.getY(start);
        float x1 = Float.intBitsToFloat((int) control1), y1 = FontUtils.getY(control1);
        float x2 = Float.intBitsToFloat((int) control2), y2 = FontUtils.getY(control2);
        float x3 = Float.intBitsToFloat((int) end), y3 = FontUtils.getY(end);
        float ax = (x0 + x1) / 2, ay = (y0 + y1) / 2;
        float bx = (x1 + x2) / 2, by = (y1 + y2) / 2;
        float cx = (x2 + x3) / 2, cy = (y2 + y3) / 2;
        float dx = (ax + bx) / 2, dy = (ay + by) / 2;
        float ex = (bx + cx) / 2, ey = (by + cy) / 2;
        float mx = (dx + ex) / 2, my = (dy + ey) / 2;
        LongTriple pieces = new LongTriple();
        long middle = FontUtils.packPoint(mx, my);
        pieces.setTriple(0, start, FontUtils.packPoint((3 * (ax + dx) - (x0 + mx)) / 4, (3 * (ay + dy) - (y0 + my)) / 4), middle);
        pieces.setTriple(1, middle, FontUtils.packPoint((3 * (ex + cx) - (mx + x3)) / 4, (3 * (ey + cy) - (my + y3)) / 4), end);
        return pieces;
    }

    public void transform(Matrix2 matrix) {
        start = matrix.transformPoint(start);
        control1 = matrix.transformPoint(control1);
        control2 = matrix.transformPoint(control2);
        end = matrix.transformPoint(end);
    }

    @Override
    public void accept(ElementVisitor visitor) throws Exception {
        visitor.visitPath(this);
    }
}
