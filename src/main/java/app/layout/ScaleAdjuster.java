/*
 * Scales opacity by a number. A single color has its alpha multiplied by the scale, and a whole
 * run's stream gets a color matrix whose (3, 3) entry is the scale.
 */
package app.layout;

import app.codec2.ColorMatrix;
import app.codec2.Color2;
import app.codec2.StreamBuffer;
import app.codec2.ValueExpression;

public final class ScaleAdjuster extends Transformer {
    public NumberValue scale;

    public ScaleAdjuster(NumberValue value, Marker8 inner) {
        super(inner);
        this.scale = value;
    }

    @Override // app.layout.Transformer
    public final int priority() {
        return 7;
    }

    @Override // app.layout.Transformer
    public final ValueExpression transformGlyph(ValueExpression color, LayoutNode8 lyt) {
        // With a scale of 0.5, alpha 200 becomes 100. The int cast truncates toward zero, so 0.5
        // times 201 gives 100.
        return new ValueExpression(new Color2((int) ((float) color.value.alpha() * (float) this.scale.value), color.value));
    }

    @Override // app.layout.Transformer
    public final void visitRun(StreamBuffer buffer, int run, LayoutNode8 lyt) {
        ColorMatrix matrix = new ColorMatrix(true);
        // Only entry (3, 3) is set, so every other entry keeps the value the constructor gave it.
        matrix.set(3, 3, (float) this.scale.value);
        buffer.getStream().applyColorMatrix(matrix);
    }
}
