package app.chart;

import app.layout.model.Bounds;

/**
 * The box of the label an axis drew last. visible 0 (the default) leaves it unrecorded, so the
 * label pass measures nothing extra; any other value has AxisLabelLayout.adjustLabelBounds store
 * the label's box here.
 */
public class AxisLabelBounds {
    public int visible;
    public Bounds layout;

    public Bounds getLayout() {
        return this.layout;
    }

    public void setLayout(Bounds value) {
        this.layout = value;
    }
}
