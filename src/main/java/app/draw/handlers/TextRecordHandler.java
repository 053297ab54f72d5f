/*
 * Computes a clip rectangle around a text-output record by measuring its string with the logical
 * font in state.palette. createPlayer decodes the bytes and shifts the start point by the
 * alignment bits in state.textAlignMode. It takes the width from the per-character advance table
 * or the font's measurement, and the height from Graphics. It then widens the box for a negative
 * bearing, intersects it with the record rectangle and rotates it by the font orientation, putting
 * the saved Graphics font back afterwards.
 */
package app.draw.handlers;

import app.drawing3.Brush;
import app.drawing3.Font;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.image.header.LogFont;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortTableBlock;
import app.font.FontResolver;
import font.tables2.FontFace;
import globalization.CultureInfo;
import render.emf.registry.PlayerFactory;
import wmf.handlers.TextOutHandler;

/**
 * Measures text and sets the clip bounds to the text bounding rectangle
 */
public class TextRecordHandler extends PlayerFactory {

    /**
     * Gets the scale factor for text rendering based on font and transform
     */
    public static float getScaleFactor(WmfRenderState state) {
        // Returns 1, meaning no scaling, when legacy coordinates are on, no font is selected, or
        // the font has no face name.
        if (state.legacyCoords || state.palette == null || StringUtils.isNullOrEmpty(state.palette.faceName)) {
            return 1;
        }

        AffineMatrix matrix = state.computeTransform();
        // Ratio of transform element 3 to element 0: element 0 at 2 and element 3 at 4 give 2,
        // doubling glyph widths.
        return matrix.getElements()[3] / matrix.getElements()[0];
    }

    @Override
    public ClipState createPlayer(BaseRecord r, Graphics g, WmfRenderState state) {
        ShortTableBlock crec = (ShortTableBlock) r;
        int o = crec.amount;

        // Flag 2: use the record's explicit bounds
        if ((o & 2) > 0) {
            // Flag 2 skips all measurement and uses the record's own rectangle.
            return new ClipState(crec.rect.toRectangle().duplicate());
        }

        // No font selected
        if (state.palette == null) {
            return new ClipState();
        }

        // Apply text culture settings
        if ((o & 2048) > 0) {
            // Flags 2048 and 1024 pick the invariant or the current culture; with both set, the
            // current culture is applied last.
            CultureInfo.INVARIANT.apply();
        }
        if ((crec.amount & 1024) > 0) {
            CultureInfo.getCurrent().apply();
        }

        // Initial text position
        float x = crec.second;
        float y = crec.first;

        // If align mode relies on the current location, use it
        if ((state.textAlignMode & 0xffff & 1) == 1) {
            x = state.currentPosition.getX();
            y = state.currentPosition.getY();
        }

        FloatPoint start = new FloatPoint(x, y);

        // Decodes crec.third bytes of the record data with the encoding chosen for the font's
        // character set.
        String pa = TextOutHandler.encodingFor(state.palette.charSet).getString(crec.data, 0, crec.third);

        // logical font info
        LogFont lf = state.palette;
        Font font = FontResolver.createMetricsFont(LogFont.toFontDescriptor(lf.faceName, lf));
        FontFace fo = state.palette.toFontObject();

        float tw = 0;
        float th = 0;
        RectangleF rp = new RectangleF();
        RenderState gs = g.getFont();

        // Flag 4 keeps the record rectangle in rp for the intersection further down.
        if ((crec.amount & 0x00000004) > 0) {
            RectangleF.fromRect(crec.rect.toRectangle()).copyTo(rp);
        }

        x = start.getX();
        y = start.getY();

        // Mask 0x18 must be tested before bit 8 alone, since 24 also has bit 8 set.
        if ((state.textAlignMode & 0xffff & 0x18) == 24) {
            // Measure from the baseline to the top of the font
            y -= fo.scaleWidth(fo.ascent, font.size);
        } else if ((state.textAlignMode & 0xffff & 8) == 8) {
            // Measure from the baseline to the bottom of the font
            y -= fo.scaleWidth(fo.ascent + fo.descent, font.size);
        }

        if (crec.table != null) {
            float wth = 0;
            int ofi = 0;
            float pos = 0;

            // Advances 10 and 12 with scaled widths 8 and 15 give 10 after the first character,
            // then max(12,15)+10 = 25, so tw is 25 rather than the advance sum 22.
            for (int i = 0; i < pa.length(); i++) {
                short dx = crec.table[ofi];
                float cw = fo.charWidth(pa.charAt(i), font.size);
                // right edge of this glyph, measured from the start of the text
                wth = ValueConverter.maxFloat(wth, ValueConverter.maxFloat(dx, getScaleFactor(state) * cw) + pos);
                pos += crec.table[ofi];

                // When the table holds more entries than characters, only every second entry is
                // read.
                ofi += (crec.table.length > pa.length()) ? 2 : 1;
            }

            tw += wth - 0;
        } else {
            tw += fo.measureString(pa, font.size) * getScaleFactor(state) - 0;

            // The absolute value of fo.pointSize is used as a slant angle in degrees: 10 with font
            // size 20 adds about 3.5 to the width.
            if (ValueConverter.absFloat(fo.pointSize) > 0) {
                float fs = font.size;
                float italic = (float) (Math.tan(ValueConverter.absFloat(fo.pointSize) * Math.PI / 180.0) * fs);
                tw += italic;
            }
        }

        // Mask 6 is tested before 2 because it contains bit 2; with tw 40, x moves left by 20 or
        // by 40.
        if ((state.textAlignMode & 0xffff & 6) == 6) {
            x -= tw / 2;
        } else if ((state.textAlignMode & 0xffff & 2) == 2) {
            x -= tw;
        }

        // Measure string rectangle

        th += g.measureStringWithFormat(pa, font, Integer.MAX_VALUE, StringFormat.createGenericTypographic()).height;

        RectangleF rp2 = new RectangleF(x, y, tw, th).copy();

        // bounding box contains bearing
        float fx = 0;
        if (!StringUtils.isNullOrEmpty(pa)) {
            fx = fo.scaleWidth(fo.glyphMap.getGlyphOrDefault(pa.charAt(0)).leftSideBearing, font.size) * getScaleFactor(state);
        }

        // Only a negative left bearing widens the box: -3 moves x left by 3 and adds 3 to the
        // width.
        if (fx > 0) {
            fx = 0;
        }

        RectangleF ra = new RectangleF(rp2.x + fx, rp2.y, rp2.width - fx, rp2.height);

        if ((crec.amount & 0x00000004) > 0) {
            RectangleF.intersect(ra.copy(), rp.copy()).copyTo(ra);
        }

        // Orientation counts tenths of a degree, so 900 rotates the box by -90 degrees around the
        // start point before rounding.
        if (state.palette.orientation != 0) {
            AffineMatrix matrix = new AffineMatrix();
            matrix.rotateAround(-state.palette.orientation / 10f, start.duplicate());

            Brush br = new Brush(ra.copy());
            br.setTransform(matrix);
            br.apply(g).copyTo(ra);
            g.setFont(gs);
        }

        return new ClipState(IntRectangle.ofRounded(ra.copy()).duplicate());
    }
}
