package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.Font;
import app.drawing3.FloatSize;
import app.drawing3.IntRectangle;
import app.drawing3.Size;

/**
 * Measures the labels of a legacy 3-D chart axis before the plot is laid out.
 */
public final class LabelMeasure {

    private LabelMeasure() {
    }

    /**
     * The room the labels of an axis take: the widest and the tallest of labels, each laid out in
     * a third of rect's width and rect's height with the axis' scaled font and rotation. An empty
     * size for an axis without labels (no owner, tick label position 3, none) or without entries.
     */
    public static Size measureSpan(ResizableArray<Object> labels, IntRectangle rect, ElementRenderer axis) {
        Size result = new Size(0, 0);
        if (axis.owner == null || axis.owner.renderMode == 3 || axis.fontStyle == null) {
            return result;
        }
        Font font = axis.getScaledSize();
        FloatSize room = new FloatSize(rect.getWidth() / 3.0F, rect.getHeight());
        for (int i = 0; i < labels.count; i++) {
            Object label = labels.getAt(i);
            if (label == null) {
                continue;
            }
            Size size = OleShapeUtil.createTextShape(label.toString(), (int) axis.rotation, font, room.copy(), 0, 1).build();
            result.width = Math.max(result.width, size.width);
            result.height = Math.max(result.height, size.height);
        }
        return result;
    }
}
