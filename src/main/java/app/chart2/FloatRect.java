/*
 * Rectangle-like value: the last four floats go to ScaledPoint, and the first is kept as the
 * immutable left.
 */
package app.chart2;

public class FloatRect extends ScaledPoint {
    public FloatRect(float f, float f2, float f3, float f4, float f5) {
        super(f2, f3, f4, f5);
        this.left = f;
    }

    public final float left;
}
