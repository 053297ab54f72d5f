package app.chart;

import app.layout.model.IntPoint;

/**
 * A text rectangle of a preset shape, in geometry units, from its top-left to its bottom-right
 * corner. A coordinate of 0x80000000 or above stands for the result of a guide formula.
 */
public class CurveSpec {
    public IntPoint topLeft;
    public IntPoint bottomRight;

    public CurveSpec(int left, int top, int right, int bottom) {
        this(new IntPoint(left, top), new IntPoint(right, bottom));
    }

    public CurveSpec(IntPoint topLeft, IntPoint bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }
}
