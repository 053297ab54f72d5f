package app.chart2;

import app.drawing3.FloatSize;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.registry.ObjectConverter;

/**
 * The chart title as a layout element: sized to the title text (ChartContext.plotArea, the title
 * the context builds from the chart's title area) and drawn where the chart layout places it.
 */
public class ChartTitleRenderer extends AxisElement {
    public final ChartContext context;

    public ChartTitleRenderer(ChartContext context) {
        this.context = context;
    }

    public final boolean isHidden() {
        return !isVisible();
    }

    /** The title takes the size of its text laid out within the offered space. */
    @Override
    public void measure(Size2F size) {
        Size text = context.plotArea.createText(new FloatSize(size.width, size.height));
        this.width = text.width;
        this.height = text.height;
    }

    @Override
    public void draw() {
        context.plotArea.textFrame.bounds = new IntRectangle(ObjectConverter.toInt32(getX(), 13), ObjectConverter.toInt32(getY(), 13),
                ObjectConverter.toInt32(this.width, 13), ObjectConverter.toInt32(this.height, 13));
        context.plotArea.draw(context);
    }
}
