/*
 * Collects path points, scaled by 20 and truncated to ints, in a reusable IntPoint buffer, then
 * writes them as one EMF record through the EmfWriter on flushPath. The record type depends on
 * whether a curve started the path, whether only one point is pending, and whether any point left
 * the 16-bit range. When the owner's options are enabled, each point is also kept as floats with a
 * type byte in arrays that flushPath does not clear.
 */
package app.render.emf;

import canvas.paint.IntPoint;
import canvas.paint.Rectangle;

public class PathRecorder {
    /**
     * Fixed at construction from owner.options.enabled; the xs, ys and types arrays exist only
     * when it is true.
     */
    public final boolean recordsCoords;
    public float[] xs;
    public float[] ys;
    public byte[] types;
    public int bufferLength;
    // set once a point falls outside the 16-bit coordinate range
    public boolean closed;
    public EmfWriter writer;
    public Rectangle bounds;
    public double lastY;
    public double lastX;
    public boolean inPath;
    public final ColorBlend owner;
    public int pointCount;
    public IntPoint[] pointBuffers;

    public PathRecorder(ColorBlend owner, EmfWriter writer, Rectangle bounds) {
        this.closed = false;
        this.pointCount = 0;
        this.pointBuffers = new IntPoint[4];
        this.bufferLength = 0;
        this.owner = owner;
        this.lastX = 0.0;
        this.lastY = 0.0;
        this.writer = writer;
        this.bounds = bounds;
        this.inPath = false;
        this.recordsCoords = owner.options.enabled;
        if (this.recordsCoords) {
            this.xs = new float[8];
            this.ys = new float[8];
            this.types = new byte[8];
        }
    }

    public final void addPoint(double x, double y) {
        if (this.pointCount >= this.pointBuffers.length) {
            // The array grows only when it is full, so pointCount equals the length here and the
            // array doubles: 4, then 8, then 16.
            IntPoint[] expanded = new IntPoint[this.pointCount << 1];
            System.arraycopy(this.pointBuffers, 0, expanded, 0, this.pointCount);
            this.pointBuffers = expanded;
        }
        double scaledX = scale(x);
        double scaledY = scale(y);
        int intX = (int) scaledX;
        int intY = (int) scaledY;
        // The check uses the truncated values and is sticky: x = 2000 scales to 40000, which
        // exceeds 32767, and closed then stays true until flushPath.
        if (this.closed || (intX < -32768) || (intX > 32767) || (intY < -32768) || (intY > 32767)) {
            this.closed = true;
        }
        // Slots keep their IntPoint after a flush, so later paths overwrite it in place instead of
        // allocating a new one.
        if (this.pointBuffers[this.pointCount] == null) {
            this.pointBuffers[this.pointCount] = new IntPoint(intX, intY);
        } else {
            this.pointBuffers[this.pointCount].x = intX;
            this.pointBuffers[this.pointCount].y = intY;
        }
        if (this.recordsCoords) {
            // Type 3 marks points added inside a curve path, and type 1 marks all others.
            appendPoint(scaledX, scaledY, this.inPath ? (byte) 3 : (byte) 1);
        }
        this.pointCount++;
    }

    public final float scale(double n) {
        double result = n * 1.0;
        result *= 20;
        return (float) result;
    }

    public final void flushPath() {
        if (this.pointCount > 0) {
            // In a path, out-of-range points give FunctionNames and otherwise PathCurves; outside
            // a path, a single point gives PageEntry, out-of-range points give PolyPolyline, and
            // the rest give PolyLine.
            EmfRecord record = this.inPath
                    ? (this.closed
                    ? (EmfRecord) new app.render.emf.record.FunctionNames(this.bounds, this.pointCount, this.pointBuffers)
                    : (EmfRecord) new app.render.emf.record.PathCurves(this.bounds, this.pointCount, this.pointBuffers))
                    : (this.pointCount == 1)
                    ? (EmfRecord) new app.render.emf.record.PageEntry(this.pointBuffers[0])
                    : (this.closed
                    ? (EmfRecord) new app.render.emf.record.PolyPolyline(this.bounds, this.pointCount, this.pointBuffers)
                    : new app.render.emf.record.PolyLine(this.bounds, this.pointCount, this.pointBuffers));
            this.writer.writeRecord(record);
        }
        // This resets the count, the range flag and the last position, but not inPath.
        this.pointCount = 0;
        this.closed = false;
        this.lastX = 0.0;
        this.lastY = 0.0;
    }

    public final void appendPoint(double x, double y, byte type) {
        if (this.bufferLength >= this.xs.length) {
            float[] expanded = new float[this.bufferLength << 1];
            System.arraycopy(this.xs, 0, expanded, 0, this.bufferLength);
            this.xs = expanded;
            expanded = new float[this.xs.length];
            System.arraycopy(this.ys, 0, expanded, 0, this.bufferLength);
            this.ys = expanded;
            byte[] expandedTypes = new byte[this.xs.length];
            System.arraycopy(this.types, 0, expandedTypes, 0, this.bufferLength);
            this.types = expandedTypes;
        }
        this.xs[this.bufferLength] = (float) x;
        this.ys[this.bufferLength] = (float) y;
        this.types[this.bufferLength] = type;
        this.bufferLength++;
    }

    /**
     * Points queued before the first curve are written as their own record, so a curve never
     * shares a record with plain points; the third point becomes the last position.
     */
    public final void addCurve(double x1, double y1, double x2, double y2, double x3, double y3) {
        if (!this.inPath && this.pointCount > 0) {
            flushPath();
        }
        this.inPath = true;
        addPoint(x1, y1);
        addPoint(x2, y2);
        addPoint(x3, y3);
        this.lastX = x3;
        this.lastY = y3;
    }
}
