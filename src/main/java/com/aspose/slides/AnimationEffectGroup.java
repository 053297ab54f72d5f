/*
 * Holds a fixed number of ScaleRange child nodes for a ChartSeries owner and draws a line through
 * them. On layout it takes the given size and passes that same size to every range's update. On
 * finish it joins each range's position to the next one's, forming a dashed polyline. That line is
 * drawn on the owner's plot area in a lightened, fully opaque version of the series fill color.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;

class AnimationEffectGroup extends ChartNode {

    private ChartSeries owner;

    private ScaleRange[] groups;

    /**
     * count fixes how many ranges exist. Each range is also added as a child, which lets onResize
     * reach it through getChildren.
     */
    AnimationEffectGroup(int count, ChartSeries owner) {
        this.owner = owner;
        groups = new ScaleRange[count];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = new ScaleRange();
            addChild(groups[i]);
        }
    }

    @Override
    protected void onLayout(FloatSize size) {
        setWidth(size.getWidth());
        setHeight(size.getHeight());
        // markDirty returns the groups field itself, so this loop updates every range in
        // construction order.
        for (ScaleRange group : markDirty()) {
            group.update(size);
        }
    }

    final ScaleRange[] markDirty() {
        return groups;
    }

    @Override
    protected void onFinish() {
        Color2 color = ColorTransformer.lighten(owner.getFormat().getFill().copy(), 0.25d).copy();
        // Make the lightened color fully opaque.
        Color2.fromArgb(255, color.copy()).copyTo(color);
        LineStyle f = new LineStyle(color.copy(), 0.10f);
        f.setDashStyle((byte) 2);

        GraphicsPath points = new GraphicsPath();
        try {
            // Starting at 1 joins each range to the one before it, so n ranges give n-1 segments.
            // With zero or one range the path stays empty.
            for (int i = 1; i < groups.length; i++) {
                points.addLine(new FloatPoint(groups[i - 1].getX(), groups[i - 1].getY()), new FloatPoint(groups[i].getX(), groups[i].getY()));
            }
            // A deep clone is what drawPath receives, while the finally block disposes only the
            // original path.
            GraphicsPath section2 = (GraphicsPath) points.deepClone();
            owner.getChartArea().getPlotArea().drawPath(section2, f, new FillContext(Color2.EMPTY.copy()));
        } finally {
            points.dispose();
        }
    }

    @Override
    protected void onResize(FloatSize size) {
        for (ChartNode node : getChildren()) {
            node.markValid();
        }
    }

}
