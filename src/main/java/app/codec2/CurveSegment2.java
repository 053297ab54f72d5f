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
