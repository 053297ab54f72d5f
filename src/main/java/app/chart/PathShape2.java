/*
 * Lays out text lines for a constraint widget as a path shape; renderTile does nothing. The
 * constructor raises ascent by 144 / Units.DPI when the parent font family is "Calibri Light" and
 * style is 0.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.TiledNode;
import app.helpers.Calculations;

public class PathShape2 extends BasePathShape {
    @Override
    public void renderTile(TiledNode tiledNode) throws Exception {
    }

    public PathShape2(ConstraintWidget constraintWidget, float offsetX, float offsetY) {
        super(constraintWidget, offsetX, offsetY, 1.0f, new double[]{1.0d, 1.0d});
        TableStyleElement tableStyleElement = constraintWidget.parentRef;
        if (tableStyleElement != null && "Calibri Light".equals(tableStyleElement.getFont().getFamilyName()) && this.style == 0) {
            this.ascent = this.ascent + (144.0f / Units.DPI);
        }
    }

    @Override
    public void drawPath(double[] values) throws Exception {
        // The loop ends only once the line layouts built here remove the widget's children. Each
        // pass appends one layout, and only the first gets first set.
        while (this.widget.children.size() > 0) {
            boolean first = this.segments.size() == 0;
            boolean[] lineFlags = this.flags;
            float size = this.fontSize;
            ConstraintWidget constraintWidget = this.widget;
            LineLayout lineLayout = new LookupCalculator(first, lineFlags, Calculations.subtractQuotientProduct(constraintWidget.dimRatio, Units.DPI, 72.0f, size), this.baseline, constraintWidget, this.extent, values);
            lineLayout.layout();
            ByteUtil.appendItem(segments, lineLayout);
        }
    }
}
