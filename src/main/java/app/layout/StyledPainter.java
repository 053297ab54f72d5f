package app.layout;

import app.codec2.Color2;
import app.codec2.StreamBuffer;
import app.codec2.ValueExpression;
import app.codec2.ValuePair2;

/**
 * Renders the colour change effect (a:clrChange, effect entry kind 9): the from colour becomes the
 * to colour, as ColorSwapEffect does for pictures. Without useA the colours match on red, green
 * and blue alone.
 */
public final class StyledPainter extends Transformer {
    public BoundaryPair change;

    public StyledPainter(BoundaryPair change, Marker8 marker) {
        super(marker);
        this.change = change;
    }

    @Override
    public ValueExpression transformGlyph(ValueExpression expression, LayoutNode8 node) {
        Color2 from = this.change.first.resolveColor(this.target);
        boolean same = this.change.flag ? expression.value.argb == from.argb
                : (expression.value.argb & 0xFFFFFF) == (from.argb & 0xFFFFFF);
        return same ? new ValueExpression(this.change.second.resolveColor(this.target)) : expression;
    }

    @Override
    public void visitRun(StreamBuffer stream, int index, LayoutNode8 node) {
        stream.getColorMap().addMappings(new ValuePair2[] {
                new ValuePair2(this.change.first.resolveColor(this.target), this.change.second.resolveColor(this.target)) });
    }
}
