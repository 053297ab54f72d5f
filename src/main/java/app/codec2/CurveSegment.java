/*
 * Holds a flag with start and end float lists; the int constructor argument is not stored.
 */
package app.codec2;

public final class CurveSegment {
    public boolean flag;
    public FloatList start;
    public FloatList end;

    public CurveSegment(boolean flag, int i, FloatList start, FloatList end) {
        this.flag = flag;
        this.start = start;
        this.end = end;
    }
}
