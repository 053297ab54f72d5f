package app.chart2;

/**
 * One bar of a stacked category, kept until the category's bars are drawn: its data label, its
 * left edge, its top and (signed) height in plot units, and the stacked total it reaches.
 */
public class LabelPoint {
    public final TextPortionState label;
    public final float x;
    public final float y;
    public final float height;
    public final double value;

    public LabelPoint(TextPortionState label, float x, float y, float height, double value) {
        this.label = label;
        this.x = x;
        this.y = y;
        this.height = height;
        this.value = value;
    }
}
