package app.layout;

import app.codec2.ColorMatrix;
import app.codec2.GrayscaleEffect;
import app.codec2.StreamBuffer;
import app.codec2.ValueExpression;

/**
 * Renders the grayscale effect (a:grayscl, effect entry kind 13, Code13Op): every colour becomes
 * the grey of equal luminance; alpha stays.
 */
public final class LayoutTransform extends Transformer {

    public LayoutTransform(Marker8 marker) {
        super(marker);
    }

    @Override
    public ValueExpression transformGlyph(ValueExpression expression, LayoutNode8 node) {
        return new ValueExpression(ColorMatrix.applyToColor(expression.value, GrayscaleEffect.createMatrix()));
    }

    @Override
    public void visitRun(StreamBuffer stream, int index, LayoutNode8 node) {
        stream.getColorTransform().addColorMatrix(GrayscaleEffect.createMatrix());
    }
}
