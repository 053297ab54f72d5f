/*
 * Paints a text run by laying it out into glyph bitmaps and drawing each one on the target. Every
 * glyph gets the run's fill color for both stroke and fill, and the run's transform is applied
 * when the run has one.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.ByteSource;
import app.codec2.ErrorLogger;
import app.codec2.FontFactory;
import app.codec2.FontUtils;
import app.codec2.GlyphRenderer;
import app.codec2.TextRun2;
import app.codec2.ValueExpression;

public final class LineLayoutPainter extends GlyphRenderer {
    public FontFactory fontMetrics;
    public ErrorLogger glyphSet;

    @Override
    public final void paint(TextRun2 run) throws Exception {
        TextLayout2 layout = new TextLayout2(run.font, new ByteSource(run.fillColor, 1.0F), new ValueExpression(run.fillColor), this.fontMetrics, this.glyphSet);

        // The origin point is packed: the low 32 bits hold the x coordinate.
        float x = Float.intBitsToFloat((int) run.getOriginPoint());
        float y = FontUtils.getY(run.getOriginPoint());
        // The font ascent is added to y before layout, so the glyphs are placed one ascent away
        // from the run's origin.
        Bitmap2[] bitmaps = layout.layoutText(run.text, FontUtils.packPoint(x, run.font.getAscent() + y), 1.0F, 2, 0.0F, 0.0F, false, true, false);
        for (int i = 0; i < bitmaps.length; i++) {
            Bitmap2 glyph = bitmaps[i].getCopy();
            glyph.stroke = new ByteSource(run.fillColor, 1.0F);
            glyph.fill = new ValueExpression(run.fillColor);
            if (run.transform != null) {
                glyph.applyTransform(run.transform);
            }
            this.target.drawGlyph(glyph);
        }
    }
}
