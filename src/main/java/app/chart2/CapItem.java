package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.drawing3.RectangleF;
import app.drawing3.Size;

/**
 * The display-units label of a value axis as a layout element (the axis's sceneState): its own
 * text, or the name of the built-in unit the axis shows (lineStyle), sized to that text and
 * drawn at the end of the axis where the container layout places it.
 */
public class CapItem extends AxisElement {
    public final ElementRenderer axis;
    public final String text;
    public final Font textStyle;

    public CapItem(ElementRenderer axis) {
        this.axis = axis;
        ShapeImpl label = axis.format.sceneState;
        this.text = label.textFrame != null ? label.textFrame.getText() : getUnitName(axis.format.lineStyle);
        this.textStyle = axis.context.chart.resolveName(label.getRenderer());
    }

    /** The side of the plot area the axis, and with it its label, sits on (0 bottom, 1 left, 2 right, 3 top). */
    public final int getSide() {
        return axis.format.bevelType;
    }

    /** The name of a built-in display unit (1 hundreds, 2 thousands, 5 millions, 8 billions, 9 trillions); other units have none. */
    public static String getUnitName(int unit) {
        switch (unit) {
            case 1: return "Hundreds";
            case 2: return "Thousands";
            case 5: return "Millions";
            case 8: return "Billions";
            case 9: return "Trillions";
            default: return "";
        }
    }

    /** The label takes the size of its text laid out within the offered space. */
    @Override
    public void measure(Size2F size) {
        Font font = Font.create(textStyle.family, textStyle.size * 0.75f / MathUtil.getScaleFactor(), textStyle.getStyle());
        Size textSize = OleShapeUtil.createTextShape(text, 0, font, new FloatSize(size.width, size.height), 1, 1).build();
        this.width = textSize.width;
        this.height = textSize.height;
    }

    @Override
    public void draw() {
        Chart chart = axis.context.chart;
        Color2 defaultColor = chart.getSeriesStyle(chart.renderQuality + 1 <= 40 ? (byte) 0 : (byte) 1).copy();
        Color2 color = chart.resolveDefaultValue(axis.format.sceneState.getRenderer(), defaultColor.copy());
        OleShapeUtil.drawText(new RectangleF(getX(), getY(), this.width, this.height), text, 0, textStyle, color.copy(), 1, 2, axis.context);
    }
}
