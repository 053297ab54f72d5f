package app.chart2;

import app.drawing3.FloatPoint;

public abstract class ItemBase extends AxisElement {
    public TextBox box;
    public double baseValue;
    public TextPortionState state;
    public ConnectorRouter router;
    public double scaledValue;
    /** The point's x value (category value or number); NaN until the series assigns one. */
    public double altValue = Double.NaN;

    public ItemBase(TextPortionState textState) {
        state = textState;
        baseValue = textState.getNumericOrDefault();
        // The point's own value; ChartSeries3.stackOffsets adds the earlier series' values to it.
        scaledValue = baseValue;
        // Blank items stay visible only when renderScale is 2.
        setVisible(textState.props.chart.chart.renderScale == 2 || !state.isBlank());
    }

    public abstract FloatPoint getHitArea();

    public abstract FloatPoint createHandle(TextBox textBox);

    public final FloatPoint computePosition(TextBox textBox) {
        return createHandle(textBox);
    }

    public final FloatPoint computeAnchor(TextBox textBox) {
        return createHandle(textBox);
    }

    @Override
    public void draw() {
        if (isVisible()) {
            // Each coordinate is read together with the chart canvas offset; the point's marker
            // renderer (state.parts) must be set.
            ShapeRenderer2 anchor = state.parts;
            getX();
            state.props.chart.host.offset.getX();
            // throw null raises a NullPointerException when the anchor is missing.
            if (anchor == null) {
                throw null;
            }
            ShapeRenderer2 secondAnchor = state.parts;
            getY();
            state.props.chart.host.offset.getY();
            if (secondAnchor == null) {
                throw null;
            }
            ShapeRenderer2 thirdAnchor = state.parts;
            if (thirdAnchor == null) {
                throw null;
            }
            if (thirdAnchor == null) {
                throw null;
            }
        }
    }

    /** getBorder, under the name the layout code uses. */
    public app.drawing3.RectangleF getBounds() {
        return getBorder();
    }
}
