/*
 * Lays out one combining mark glyph against a target width: the constructor picks a placement from
 * the character, and arrangeChildren renders the glyph, widens it as that placement asks, then
 * shifts it so its box starts at the origin. targetWidth must be set before arrangeChildren runs,
 * since placements 1 to 3 read it.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.FloatRect;
import app.codec2.GlyphRasterizer;
import app.codec2.Matrix2;
import app.codec2.ValueExpression;

public final class CombiningMark extends MathText {
    public char markChar;
    // 0: kept as is, 1: stretched to the full width, 2: stretched to half the width, 3: extended to the width
    public int placement;
    public float targetWidth;

    public CombiningMark(RenderContext2 renderContext, char c, ChartDefaults2 dataSink) {
        super(renderContext, Character.toString(c), dataSink);
        this.markChar = c;
        if (c == 768 || c == 769 || c == 775 || c == 776 || c == 8411 || c == 8412) {
            this.placement = 0;
        } else if (c == 770 || c == 771 || c == 774 || c == 780) {
            this.placement = 2;
        } else if (c == 8400 || c == 8401 || c == 8406 || c == 8407 || c == 8417) {
            this.placement = 3;
        } else {
            this.placement = 1;
        }
    }

    /**
     * Widens the bitmap horizontally only and never narrows it: a 4-unit glyph with f = 10 gets a
     * scale of 2.5, while a glyph already 10 or wider is left alone.
     */
    public final void fitToWidth(float f, Bitmap2 bitmap) throws Exception {
        float f2 = getRenderer().computeBounds(bitmap).width;
        if (!(f2 >= f)) {
            Matrix2 matrix = new Matrix2();
            matrix.scale(f / f2, 1.0f);
            bitmap.applyTransform(matrix);
        }
    }

    @Override // app.layout.LayoutBox3
    public final void arrangeChildren() throws Exception {
        int glyphIndex = getMathFont().resolveCached(this.markChar);
        Bitmap2 bitmap = GlyphRasterizer.render(getMathFont().collect(new LogForwarder(getTheme())).get(glyphIndex), getFont().fontSize);
        bitmap.fill = new ValueExpression(getVerticalAlign());
        // The glyph joins this box's drawing here; the scaling and shifts below act on it in place.
        this.transform.add(bitmap);
        // Placement 0 falls through untouched; placement 2 fits to half of targetWidth, so a
        // target of 12 widens the glyph to at least 6.
        int i = this.placement;
        if (i != 1) {
            if (i == 2) {
                fitToWidth(this.targetWidth / 2.0f, bitmap);
            } else if (i == 3) {
                float width = this.targetWidth;
                FloatRect bounds = new BoundsCalculator().computeBounds(bitmap);
                if (!(bounds.width >= width)) {
                    bitmap.accept(new ClipMirror(width, bounds));
                }
            }
        } else {
            fitToWidth(this.targetWidth, bitmap);
        }
        // Moving the glyph by minus its measured corner makes the stored bounds start at 0,0 while
        // keeping the glyph's own size.
        FloatRect finalBounds = getRenderer().computeBounds(bitmap);
        Matrix2 matrix = new Matrix2();
        matrix.translate(-finalBounds.x, -finalBounds.y);
        bitmap.applyTransform(matrix);
        this.bounds = new FloatRect(0.0f, 0.0f, finalBounds.width, finalBounds.height);
    }
}
