package app.chart2;

import app.drawing3.Color2;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;

/**
 * The frame of a chart element (chart area, plot area, title, legend, data label): its bounds on
 * the chart, drawn with the element's fill, line and effects.
 */
public class LabelBox {
    public final AnimationStateHolder format;
    public final ChartContext context;
    public final ParentProvider owner;
    public IntRectangle bounds = new IntRectangle();

    public LabelBox(AnimationStateHolder format, ChartContext context, ParentProvider owner) {
        this.format = format;
        this.context = context;
        this.owner = owner;
    }

    /** Draws the frame at the current bounds; an empty frame draws nothing. */
    public final void update() {
        if (bounds.width <= 0 || bounds.height <= 0) {
            return;
        }
        ChartRenderer.renderTextBox(Color2.prototype.copy(), Color2.prototype.copy(), context, RectangleF.fromRect(bounds), format);
    }

    /** update, under the name the title uses once its bounds are placed. */
    public final void ensureUpdated() {
        update();
    }
}
