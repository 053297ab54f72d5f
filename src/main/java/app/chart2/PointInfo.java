package app.chart2;

/**
 * The restored size of a normal view region, as a percentage, and whether it adjusts itself.
 */
public class PointInfo {
    public float size;
    public boolean autoAdjust;

    public final void setSize(float value) {
        this.size = value;
    }

    /** setSize, under the name the binary reader uses. */
    public final void setValue(float value) {
        setSize(value);
    }
}
