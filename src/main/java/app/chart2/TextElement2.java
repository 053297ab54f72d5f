package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.text.StringUtils;

/**
 * A data label's text element: subclasses build the text from the label's flags, and this base
 * measures it with the font, colour and rotation its label formatter resolved.
 */
public abstract class TextElement2 extends TextShapeBase {
    public final DataLabelFormatter formatter;
    public String text;

    public TextElement2(DataLabelFormatter formatter) {
        this.formatter = formatter;
    }

    public abstract String computeText();

    /** The label's own separator where one is set, else the given default. */
    public final String resolveText(String defaultSeparator) {
        String separator = this.formatter.owner.shape.getSeparator();
        return StringUtils.isNullOrEmpty(separator) ? defaultSeparator : separator;
    }

    public final String localizeSeparator(String defaultSeparator) {
        return resolveText(defaultSeparator);
    }

    @Override
    public void measure(Size2F size) {
        this.text = computeText();
        FloatSize measured = measureText(this.text, size.width, size.height);
        this.width = measured.width;
        this.height = measured.height;
    }

    @Override
    public Font getTextBody() {
        return this.formatter.textMetrics;
    }

    @Override
    public Color2 getTextStyle() {
        return this.formatter.textSettings;
    }

    @Override
    public float getRotation() {
        return this.formatter.rotation;
    }

    /** The computed text is plain: measureText gives it the formatter's font and colour. */
    @Override
    public void applyShape(ShapeFrame shape) {
    }
}
