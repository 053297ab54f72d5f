package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.Font;

/**
 * The label of one sunburst slice (SliceNode): the category text of the slice's hierarchy node,
 * turned by the slice's middle angle. It takes the chart's text format, as TextElement does for the
 * other chart labels.
 */
public class TextLabelElement extends TextShapeBase {
    public final FormatNode node;
    public final ChartContext chart;
    public String text;
    /** The text's turn in degrees; SliceNode sets it from the slice's middle angle. */
    public float rotation;
    public Font cachedFont;

    public TextLabelElement(FormatNode node, ChartContext chart) {
        this.node = node;
        this.chart = chart;
        this.text = node.getKeyText();
    }

    @Override
    public void applyShape(ShapeFrame shape) {
        applyTextProps(this.chart.chart.commands.getRenderer());
    }

    @Override
    public Color2 getTextStyle() {
        Chart owner = this.chart.chart;
        // Style 0 is used while renderQuality is 39 or lower, and style 1 from 40 up (as TextElement).
        Color2 style = owner.getSeriesStyle(owner.renderQuality + 1 <= 40 ? ((byte) 0) : ((byte) 1)).copy();
        return owner.resolveDefaultValue(owner.commands.getRenderer(), style.copy());
    }

    @Override
    public Font getTextBody() {
        // The font is resolved once; later format changes do not reach it.
        if (this.cachedFont == null) {
            this.cachedFont = this.chart.chart.resolveName(this.chart.chart.commands.getRenderer());
        }
        return this.cachedFont;
    }

    @Override
    public float getRotation() {
        return this.rotation;
    }

    /** Takes the size of its text laid out in the space offered. */
    @Override
    public void measure(Size2F available) {
        FloatSize size = measureText(this.text, available.width, available.height).copy();
        this.width = size.width;
        this.height = size.height;
    }
}
