package app.codec2;

/** A straight segment between two packed points (x in the low 32 bits, y in the high 32 bits). */
public final class Interval {
    public long start;
    public long end;

    public Interval(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public float length() {
        return FontUtils.pointDistance(start, end);
    }

    /** The point at the given distance from start along the segment; a segment of length 0 gives start. */
    public long pointAt(float distance) {
        float length = length();
        if (length == 0) {
            return start;
        }
        float t = distance / length;
        float x0 = Float.intBitsToFloat((int) start);
        float y0 = FontUtils.getY(start);
        float x1 = Float.intBitsToFloat((int) end);
        float y1 = FontUtils.getY(end);
        return FontUtils.packPoint(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t);
    }
}
