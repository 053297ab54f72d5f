package app.common;

import app.chart2.ChartContext;
import app.chart2.ElementRenderer;
import app.chart2.OleShapeUtil;
import app.drawing3.FloatSize;
import app.drawing3.Size;

/** Axis arrangement of the legacy 3-D chart between its layout and its drawing. */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    /**
     * Thins the category labels so they fit their axis: when the category axis has no interval of
     * its own (tickInterval 1 or less), its tickInterval becomes the smallest step at which the
     * widest label (its height on a horizontal chart, whose category axis runs upwards) fits the
     * room of the labels shown, the plot length divided by the shown count.
     */
    public static void arrangeAxes(boolean isHorizontal, ChartContext cht) {
        ElementRenderer axis = cht.leadAxis;
        if (axis == null || axis.format == null || axis.tickInterval > 1 || axis.fontStyle == null) {
            return;
        }
        int count = axis.cache.count;
        if (count < 2) {
            return;
        }
        float length = isHorizontal ? cht.leftLabels.height : cht.leftLabels.width;
        if (length <= 0) {
            return;
        }
        float widest = 0;
        FloatSize room = new FloatSize(length, length);
        for (int i = 0; i < count; i++) {
            Object entry = axis.cache.getAt(i);
            if (entry == null) {
                continue;
            }
            Size size = OleShapeUtil.createTextShape(entry.toString(), (int) axis.rotation, axis.getScaledSize(), room, 1, 0).build();
            widest = Math.max(widest, isHorizontal ? size.height : size.width);
        }
        float slot = length / count;
        int step = 1;
        while (step < count && widest > slot * step) {
            step++;
        }
        axis.tickInterval = step;
    }
}
