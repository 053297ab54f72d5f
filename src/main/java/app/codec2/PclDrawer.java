/*
 * Visitor that turns path elements into a byte stream written through output.owner. Each figure
 * begins with one move-to point, and later points and curves follow it. The firstSegment and
 * lastValue fields carry state from one visit call to the next, and visitLineEnd resets them for
 * the next figure.
 */
package app.codec2;

public final class PclDrawer extends ElementVisitor {
    public SessionContext output;
    public boolean firstSegment;
    public long lastValue;

    public PclDrawer(SessionContext output) {
        this.lastValue = 0;
        this.firstSegment = true;
        this.output = output;
    }

    /**
     * Writes a point followed by the attribute byte and trailing byte used for the first point of
     * a figure.
     */
    public final void writeMoveTo(long word) throws Exception {
        output.owner.writeLong(word);
        output.owner.writeAttribute((byte) 0x4C);
        output.owner.output.writeByte((byte) 0x6B);
    }

    /**
     * Writes a point followed by the attribute byte and trailing byte used for later points.
     */
    public final void writeValue(long word) throws Exception {
        output.owner.writeLong(word);
        output.owner.writeAttribute((byte) 0x45);
        output.owner.output.writeByte((byte) 0x9B);
    }

    @Override
    public final void visitPath(CurveSegment2 curve) throws Exception {
        if (firstSegment) {
            writeMoveTo(curve.start);
            firstSegment = false;
        } else if (!FontUtils.isEqual(lastValue, curve.start)) {
            writeValue(curve.start);
        }

        long[] value = new long[]{
                curve.control1,
                curve.control2,
                curve.end
        };

        // The two control points and the end point each carry their own attribute byte, and the
        // curve ends with a single trailing byte.
        output.owner.writeLong(value[0]);
        output.owner.writeAttribute((byte) 0x51);

        output.owner.writeLong(value[1]);
        output.owner.writeAttribute((byte) 0x52);

        output.owner.writeLong(value[2]);
        output.owner.writeAttribute((byte) 0x45);
        output.owner.output.writeByte((byte) 0x93);

        lastValue = curve.end;
    }

    @Override
    public final void visitLine(PathBuilder line) throws Exception {
        // A closing byte is written only for a closed figure that has already written at least one
        // point.
        if (!firstSegment && line.closed) {
            output.owner.output.writeByte((byte) 0x84);
        }
    }

    @Override
    public final void visitVertex(Polyline polyline) throws Exception {
        if (polyline.points.size > 0) {
            for (int i = 0; i < polyline.points.size; i++) {
                // On a fresh figure, point 0 becomes the move-to and each later point becomes a
                // value. Example: three points give one move-to and two values.
                if (firstSegment) {
                    writeMoveTo(polyline.points.get(0));
                    firstSegment = false;
                } else {
                    writeValue(polyline.points.get(i));
                }
            }

            lastValue = polyline.points.get(polyline.points.size - 1);
        }
    }

    @Override
    public final void visitLineEnd(PathBuilder line) {
        firstSegment = true;
        lastValue = 0;
    }
}
