/*
 * Immutable record of a linear gradient's endpoints, stop positions, stop colors, a wrap index and
 * a flag; FrameBuilder fills it from a brush and ImageAligner reads it.
 */
package app.alignment;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;

public class AlignmentSpec {
    /**
     * Keeps the given arrays and points by reference, so later edits to them are visible through
     * these fields.
     */
    public AlignmentSpec(FloatPoint p1, FloatPoint p2, float[] weights, Color2[] palette, int frameIndex, boolean inverted) {
        start = p1;
        end = p2;
        this.weights = weights;
        this.palette = palette;
        this.frameIndex = frameIndex;
        this.inverted = inverted;
    }

    public final float[] weights;
    public final Color2[] palette;
    public final FloatPoint start;
    public final FloatPoint end;
    public final int frameIndex;
    public final boolean inverted;
}
