/*
 * Draws a fixed-height box for a chart data point label. The constructor creates a DataLabelText
 * child from the same level and context. onLayout sizes this node to the given width and a height
 * of 15, then lays out that child. onResize moves the child down and re-runs its layout, and
 * onFinish paints the box.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.Color2;
import com.aspose.slides.internal.drawing.DrawingRect;
import com.aspose.slides.internal.math.Rounding;

class DataPointLabelPainter extends ChartNode {
    private ChartDataPointLevel level;
    private ChartContext context;

    private DataLabelText labelLayout;

    DataPointLabelPainter(ChartDataPointLevel level, ChartContext context) {
        this.level = level;
        this.context = context;

        labelLayout = new DataLabelText(this.level, context);
        addChild(labelLayout);
    }

    @Override
    protected void onLayout(FloatSize layoutSize) {
        setWidth(layoutSize.getWidth());
        setHeight(15.0F);

        labelLayout.performLayout(layoutSize);
    }

    @Override
    protected void setBounds(FloatSize bounds) {
    }

    @Override
    protected void onFinish() {
        // Nothing is drawn unless the series' parent label layout value is 0; the box is a
        // gray-filled rectangle at this node's absolute position and size.
        if (level.getLevelsManager().getDataPoint().getSeries().getParentLabelLayout() != 0) {
            return;
        }

        context.getRenderer().drawRectangle(new DrawingRect(Rounding.round(getAbsoluteX(), 13), Rounding.round(getAbsoluteY(), 13),
                        Rounding.round(getWidth2(), 13), Rounding.round(getHeight2(), 13)),
                new LineStyle(Color2.defaultColor().toRenderColor(), 0.15f),
                new FillContext(Color2.fromArgb(255, 166, 166, 166).toRenderColor()));
    }

    @Override
    protected void onResize(FloatSize layoutSize) {
        // Each call adds 3 to the child's current offset, so two resizes move it down 6 in total.
        labelLayout.setOffsetY(labelLayout.getOffsetY() + 3);
        labelLayout.updateLayout();
    }
}
