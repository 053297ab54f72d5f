package app.chart2;

import app.drawing3.FloatPoint;

/**
 * One data point of a line series (DiagramLayout): a point item that takes no room of its own,
 * with the marker, label wrapper and leader connector the series made for it.
 */
public class ViewState2 extends ItemBase {
    /** Whether the point was shown when the series was built (blank points only with renderScale 2). */
    public final boolean enabled;
    /** The point's marker, or null when its marker symbol is 4 (none). */
    public ShapeRenderer labels;
    public WrapperLayout wrapper;
    public ConnectorRouter connector;

    public ViewState2(TextPortionState source) {
        super(source);
        this.enabled = isVisible();
    }

    /** The point itself, where error bars start. */
    @Override
    public FloatPoint getHitArea() {
        return new FloatPoint(getX(), getY());
    }

    /** A label's leader line ends at the point. */
    @Override
    public FloatPoint createHandle(TextBox textBox) {
        return new FloatPoint(getX(), getY());
    }

    /** The leader line's anchor for the label wrapper. */
    public final FloatPoint locate(TextBox wrapper) {
        return computeAnchor(wrapper);
    }
}
