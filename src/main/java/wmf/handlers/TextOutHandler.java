/*
 * Draws a text record. The record's bytes are decoded with a code page chosen from the palette's
 * charset, and the drawing origin is shifted by the state's alignment bits and the font's metrics.
 * The glyphs are drawn as one string, or one character at a time when the record carries a spacing
 * table. drawGlyphRun draws each run and keeps the glyph scale uniform when the matrix scales x
 * and y differently. As a RopRecordBase subclass it may draw into the offscreen raster.
 */
package wmf.handlers;

import app.drawing3.Transformable;
import app.drawing3.Font;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.SolidBrush;
import app.drawing3.StringFormat;
import app.encoding.CodePageEncoding;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.image.header.LogFont;
import app.registry.ObjectConverter;
import app.render.state.WmfRenderState;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortTableBlock;
import app.font.FontResolver;
import font.tables2.FontFace;
import globalization.CultureInfo;

public class TextOutHandler extends RopRecordBase {
    /**
     * Maps a signed charset byte to a code page; for example 0x80, read as -128, gives 932. Values
     * 0, 1 and 2 share 1252, and any unlisted value falls back to UTF-8.
     */
    public static CodePageEncoding encodingFor(byte charSet) {
        CodePageEncoding fallback = CodePageEncoding.getUtf8();
        switch (charSet) {
            case -128:
                return CodePageEncoding.getByCodePage(932);
            case -127:
                return CodePageEncoding.getByCodePage(949);
            case -126:
                return CodePageEncoding.getByCodePage(1361);
            case -122:
                return CodePageEncoding.getByCodePage(936);
            case -120:
                return CodePageEncoding.getByCodePage(950);
            case -95:
                return CodePageEncoding.getByCodePage(1253);
            case -94:
                return CodePageEncoding.getByCodePage(1254);
            case -93:
                return CodePageEncoding.getByCodePage(1258);
            case -70:
                return CodePageEncoding.getByCodePage(1257);
            case -52:
                return CodePageEncoding.getByCodePage(1251);
            case -34:
                return CodePageEncoding.getByCodePage(874);
            case -18:
                return CodePageEncoding.getByCodePage(1250);
            case -79:
                return CodePageEncoding.getByCodePage(1255);
            case -78:
                return CodePageEncoding.getByCodePage(1256);
            case -1:
                return CodePageEncoding.getByCodePage(437);
            case 0:
            case 1:
            case 2:
                return CodePageEncoding.getByCodePage(1252);
            case 77:
                return CodePageEncoding.getByCodePage(10000);
            default:
                return fallback;
        }
    }

    @Override
    public void renderRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        ShortTableBlock r = (ShortTableBlock) rec;
        // Bit 2 paints the record's rectangle with the penStyle color before any text is drawn.
        if ((r.amount & 2) > 0) {
            g.fillRectangleSize(new SolidBrush(s.penStyle.copy()), r.rect.toRectangle().duplicate());
        }
        // When no palette is set, the rectangle from bit 2 is the only output.
        if (s.palette == null) return;
        SolidBrush fillBrush = new SolidBrush(s.brushStyle.copy());
        StringFormat sf = new StringFormat(StringFormat.createGenericTypographic());
        // Bit 0x80 adds flag 1 to the format flags.
        if ((r.amount & 0x0080) > 0) {
            sf.checkNotDisposed();
            int formatFlags = sf.formatFlags;
            sf.checkNotDisposed();
            sf.formatFlags = formatFlags | 1;
        }
        // Bits 0x0800 and 0x0400 choose digit substitution; when both are set, the 0x0400 block
        // runs last and wins.
        if ((r.amount & 0x0800) > 0) {
            int culture = (CultureInfo.invariantCulture.getLcid());
            sf.digitLanguage = (2);
            sf.digitSubstitution = culture;
        }
        if ((r.amount & 0x0400) > 0) {
            int culture = CultureInfo.getCurrentCulture().getLcid();
            sf.digitLanguage = (1);
            sf.digitSubstitution = culture;
        }
        int originX = r.second, originY = r.first;
        // With bit 1 of the alignment mode, drawing starts at the current position instead of the
        // record's point; only the spacing-table path moves that position afterwards.
        if ((s.textAlignMode & 0xffff & 1) == 1) {
            originX = s.currentPosition.getX();
            originY = s.currentPosition.getY();
        }
        FloatPoint offsetPt = new FloatPoint((float) originX, (float) originY);
        // r.third is the number of bytes of r.data to decode.
        String fallback = encodingFor(s.palette.charSet).decodeRangeToString(r.data, 0, r.third);
        Font f = FontResolver.createMetricsFont(LogFont.toFontDescriptor(s.palette.faceName, s.palette));
        FontFace fi = s.palette.toFontObject();
        // Bit 4 passes the record's rectangle to setSizeWithMode before drawing.
        if ((r.amount & 0x0004) > 0) {
            g.setSizeWithMode(r.rect.toRectangle().duplicate(), 0);
        }
        RenderState st = g.getFont();
        FloatPoint pos = offsetPt.duplicate();
        float fontSize = f.size, x = pos.getX(), y = pos.getY();
        int unitsPerEm = fi.unitsPerEm, total = fi.descent + fi.ascent;
        // Converts font units to pixels; for example size 12 with 2048 units per em gives
        // 0.005859375 per unit.
        float pixelRatio = fontSize / unitsPerEm;
        int textAlign = s.textAlignMode & 0xffff;
        // With bits 8 and 16 both set, the text moves up by the ascent, so 1854 units at that
        // ratio is about 10.86 pixels; bit 8 alone moves it up by ascent plus descent.
        if ((textAlign & 24) == 24) {
            y -= (float) fi.ascent * pixelRatio;
        } else if ((textAlign & 8) == 8) {
            y -= (float) total * pixelRatio;
        }
        float width = fi.stringWidth(fallback, 0, fallback.length(), fontSize);

        float hs;
        // hs narrows the width by the viewport-to-window aspect ratio. A viewport 200 wide and 100
        // high over a 100 by 100 window gives 0.5; one 100 wide and 200 high gives 2, which the
        // cap turns into 1. Legacy coordinates, an empty face name or an empty rectangle keep 1.
        if (!s.legacyCoords
                && s.palette != null && !StringUtils.isNullOrEmpty(s.palette.faceName)
                && !s.viewportRect.isEmpty() && !s.windowRect.isEmpty()) {
            hs = ((float) s.viewportRect.height / s.windowRect.height * s.windowRect.width) / s.viewportRect.width;
        } else {
            hs = 1.0f;
        }
        width *= hs > 1.0f ? 1.0f : hs;

        // Text alignment by width for horizontal
        if ((textAlign & 0x0003 << 1) == 3 << 1) {
            // This branch runs when both the 2 and 4 bits are set, since << binds tighter than &,
            // and it centres the text by half its width. Bit 2 alone, tested next, moves the text
            // left by its full width.
            width /= 2.0f;
            x -= width;
        } else if ((textAlign & 0x0001 << 1) == 1 << 1) {
            x -= width;
        }
        FloatPoint pos2 = new FloatPoint(x, y).duplicate();
        // dx and dy hold the alignment shift from the origin and are added to each drawing
        // position below.
        float dx = pos2.getX() - offsetPt.getX(), dy = pos2.getY() - offsetPt.getY();
        // Orientation is divided by 10 and negated before rotating around the origin, so 900
        // passes -90 to rotateAround.
        if (s.palette.orientation != 0) {
            var m = new AffineMatrix();
            m.rotateAround(-s.palette.orientation / 10f, offsetPt.duplicate());
            g.setColor(m);
        }
        int pixelXOffset = 0;
        int eid = 0;

        // With a spacing table, each character is drawn alone. After it, as many table entries as
        // its encoded byte count are added to the x offset, so a two-byte character uses two
        // entries. Once the table runs out, later characters share the last offset.
        if (r.table != null && r.table.length > 0) {
            for (int i = 0; i < fallback.length(); i++) {
                String charString = ShapeRenderUtil.charToString(fallback.charAt(i));
                drawGlyphRun(g, charString, f, fillBrush,
                        FloatPoint.offset(offsetPt.duplicate(), new FloatSize(pixelXOffset + dx, dy)).duplicate(), sf);
                int charSpacingCount = encodingFor(s.palette.charSet).getByteCountOfString(ShapeRenderUtil.charToString(fallback.charAt(i)));
                for (int j = 0; j < charSpacingCount && eid < r.table.length; j++) {
                    pixelXOffset += r.table[eid];
                    eid++;
                }
            }
            // The current position moves to the origin plus the summed advances.
            if ((s.textAlignMode & 0xffff & 1) == 1) {
                new IntPoint(originX + pixelXOffset, originY).copyTo(s.currentPosition);
            }
        } else {
            // Without a table, the whole string is drawn in one call at the aligned point.
            drawGlyphRun(g, fallback, f, fillBrush, new FloatPoint(offsetPt.getX() + dx, offsetPt.getY() + dy), sf);
        }
        // Restores the RenderState read before any rotation or resizing.
        g.setFont(st);
    }

    /**
     * Draws one run at the rounded offset. When the matrix's first and fourth elements differ by
     * 0.0001 or more, the first is replaced by the fourth and x is scaled by their ratio. This
     * keeps the run's position while drawing glyphs at an equal scale: elements 2 and 1 with x 10
     * draw at x 20 under a scale of 1. The original matrix is restored in finally.
     */
    public static void drawGlyphRun(Graphics g, String charString, Font f, Transformable fillBrush, FloatPoint offset, StringFormat sf) {
        AffineMatrix m = g.getColor();
        try {
            float[] transform = m.getElements();
            if (ValueConverter.absFloat(transform[0] - transform[3]) < 0.0001) {
                // Rounding is half to even, so 2.5 becomes 2 and 3.5 becomes 4.
                g.drawStringAt(charString, f, fillBrush,
                        ObjectConverter.toInt32(ValueConverter.roundHalfToEven(offset.getX()), 14),
                        ObjectConverter.toInt32(ValueConverter.roundHalfToEven(offset.getY()), 14),
                        sf);
            } else {
                g.setFillColor(new AffineMatrix(
                        transform[3], transform[1],
                        transform[2], transform[3],
                        transform[4], transform[5]));
                g.drawStringAt(charString, f, fillBrush,
                        ObjectConverter.toInt32(ValueConverter.roundHalfToEven(offset.getX() * transform[0] / transform[3]), 14),
                        ObjectConverter.toInt32(ValueConverter.roundHalfToEven(offset.getY()), 14),
                        sf);
            }
        } finally {
            g.setFillColor(m);
        }
    }
}
