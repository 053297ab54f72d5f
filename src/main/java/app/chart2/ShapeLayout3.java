/*
 * Lays out one entry row: an optional decoration box followed by the series name as a text body.
 * Horizontal spacing is 0.15 of the plot format's font size and the decoration inset is 0.7 of it.
 * measure sizes the children and the row, and arrange then positions them using the sizes measure
 * produced; place does nothing.
 */
package app.chart2;

import app.drawing3.FloatSize;
import app.registry.ObjectConverter;

public class ShapeLayout3 extends AxisElement {
    public RenderContext4 context;
    public Fragment2 body;
    /** The series' legend key shown before the row header (the legend's key element, LabelPart). */
    public LabelPart decoration;

    public ShapeLayout3(SeriesBuilder b) {
        context = b.chart.title;

        body = new Fragment2(b.getName(), context);
        addChild(body);

        // The decoration exists only when the chart's trendlines flagD is set; otherwise the body
        // starts right after the left spacing.
        if (context.context.chart.trendlines.flagD) {
            decoration = new LabelPart(b);
            addChild(decoration);
        }
    }

    @Override
    public void measure(Size2F s) {
        float decoWidth = 0;
        if (decoration != null) {
            boolean hasVisibleSeries = ObjectConverter.castOrNull(parent, ShapeGroup4.class).hasVisibleChild();
            // The box is inset by inset square, and 6 wider when the parent group has a visible
            // child. At font size 10 the inset is 7, giving 13 by 7.
            Size2F decoSize = new Size2F(hasVisibleSeries ? getInset() + 6 : getInset(), getInset());
            decoration.measure(decoSize);
            decoration.arrange(decoSize);
            decoWidth = decoration.width;
        }

        // The text may use the available width minus the decoration and one spacing on each side.
        FloatSize size = body.measureText(body.member, s.width - decoWidth - getSpacing() * 2, s.height).copy();
        size.height += getSpacing();

        Size2F bodySize = new Size2F(size.copy());
        body.measure(bodySize);
        body.finishLayout(bodySize);

        width = getSpacing() * 2 + (decoWidth + body.width);
        height = body.height;
    }

    @Override
    public void place(Size2F s) {
    }

    @Override
    public void arrange(Size2F s) {
        float x = getSpacing();

        if (decoration != null) {
            decoration.x = x;
            // Center the decoration vertically on the first line of the body.
            decoration.y = body.getLines()[0].height / 2 - decoration.height / 2;
            x += decoration.width;
        }

        body.x = x;
    }

    public final float getSpacing() {
        return context.createPlotFormat().getSize() * .15f;
    }

    public final float getInset() {
        return context.createPlotFormat().getSize() * .7f;
    }
}
