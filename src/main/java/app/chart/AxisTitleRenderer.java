package app.chart;

import app.layout.model.IntRectangle;

/**
 * Draws the display-units label of a value axis (the axis' RenderContext2), the PlotContext twin
 * of DrawContext.finish.
 */
public class AxisTitleRenderer {

    /**
     * Draws the units label once the label pass has placed it (its box, labelAngle, at its
     * current bounds): its fill and border, as the plot area is drawn, then its text (name),
     * unrotated and centred, in the box's font and colour. A hidden label draws nothing.
     */
    public static void drawValueAxisLabel(PlotContext host, RenderContext2 units) throws Exception {
        if (!units.visible || units.labelAngle == null) {
            return;
        }
        TextBox box = units.labelAngle;
        SpreadsheetFunctions.fitPlotArea(host.canvas, box);
        if (box.isEmpty() || StringUtil.isEmpty(units.name)) {
            return;
        }
        IntRectangle rect = box.boundsCurrent;
        TextMeasurer.drawRotatedTextFromRect(host.canvas, rect, units.name, 0, box.getOrCreateFont(), box.getPalette(),
                1, 1, 0, 0);
    }
}
