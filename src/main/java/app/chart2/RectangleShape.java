/*
 * A chart layout item that takes its size from measure. When drawn, it passes its own rectangle to
 * the chart host's bounds while the container's bounds are attached to a PositionHelper.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import com.aspose.slides.exceptions.InvalidOperationException;

public class RectangleShape extends ItemBase {
    public RectangleShape(TextPortionState seriesTexts) {
        super(seriesTexts);
    }
    @Override
    public void measure(Size2F newSize) {
        this.width = newSize.width;
        this.height = newSize.height;
    }
    @Override
    public void draw() {
        // A zero width or zero height skips drawing entirely.
        if (this.width == 0.0f || this.height == 0.0f) {
            return;
        }
        ChartContext chartContext = this.state.props.chart;

        RectangleF rectRel = new RectangleF(getContainer().getX(), getContainer().getY(), getContainer().width, getContainer().height);
        final PositionHelper plotAreaHelper = new PositionHelper(chartContext);
        final RectangleF boundsCopy = rectRel.copy();
        // The helper gets a copy of the container rectangle, and the finally block calls
        // attachToOwner even if setBounds throws.
        plotAreaHelper.attachBounds(boundsCopy);
        try {
            RectangleF rect = new RectangleF(this.getX(), this.getY(), this.width, this.height);
            chartContext.host.setBounds(rect.copy());
        } finally { plotAreaHelper.attachToOwner(); }
    }

    /**
     * Hit areas and handles are not supported, and both methods always throw
     * InvalidOperationException.
     */
    @Override
    public FloatPoint getHitArea() { throw new InvalidOperationException(); }
    @Override
    public FloatPoint createHandle(TextBox slide) { throw new InvalidOperationException(); }
}
