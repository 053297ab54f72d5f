/*
 * Draws a text-out record's string at the record's point, using the renderer's text color, font
 * and background settings. The glyph layout box is widened to the left for a negative
 * first-character bearing. It may also be rotated and backed by a filled rectangle. The text is
 * then drawn in one call, or one character at a time when extra spacing is set. drawString applies
 * a transform for each call and sets the previous one back afterwards, and apply restores the
 * saved font state at the end.
 */
package app.draw.ops;

import app.drawing3.Font;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.StringFormat;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import content.operators.ShowTextOperator;
import content.operators.TextOperator;
import font.face.FontFinder;
import font.face.FontInfo;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.TextOutRecord;

public class CustomLineCapContent extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        TextOutRecord tr = (TextOutRecord) rb;

        SolidBrush brush = new SolidBrush(deviceContext.textColor);
        StringFormat format = new StringFormat(StringFormat.createGenericTypographic());

        // kind is the x and count the y of the anchor point.
        FloatPoint drawPoint = new FloatPoint(tr.kind, tr.count);

        // Only the first size characters of name are drawn.
        String text = StringUtils.substring(tr.name, 0, tr.size);

        Font font = deviceContext.font.resolveFont();

        FontInfo fi = FontFinder.instance.findFont(font.family.name, font.getStyle(), null);

        // Saved here and put back by setFont at the end, so state changes made while drawing last
        // only for this record.
        RenderState oldFont = g.getFont();

        RectangleF box = ShowTextOperator.layoutGlyphs(drawPoint.duplicate(), text, fi, font, deviceContext);
        box = box.copy();
        // Empty text has no first character, so its bearing counts as 0.
        float firstCharWidth = text.length() == 0 ? 0 : fi.toPoints(fi.glyphMetrics.getGlyphOrDefault(text.charAt(0)).leftSideBearing, font.size);
        // A negative bearing gives a negative shift: with a bearing of -2 points and a scale of 1,
        // deltaX is -2, so a box at x=10 with width 50 becomes x=8 with width 52.
        float deltaX = TextOperator.getTextScale(deviceContext) * firstCharWidth;

        if (deltaX > 0) {
            // only a shift to the left is applied
            deltaX = 0;
        }

        RectangleF text_box = new RectangleF(box.x + deltaX, box.y, box.width - deltaX, box.height);

        // rotate around the text point by the font angle, given in tenths of a degree
        if (deviceContext.font.charset != 0) {
            AffineMatrix m = new AffineMatrix();
            AffineMatrix pt = m;
            pt.rotateAround(-deviceContext.font.charset / 10f, drawPoint.duplicate());
            g.setColor(m);
        }

        // opaque background behind the text
        if (deviceContext.backgroundMode == 2) {
            SolidBrush colorBrush = new SolidBrush(deviceContext.backgroundColor);
            g.fillRectangleRect(colorBrush, text_box.copy());
        }

        // if text scale applied
        boolean scale = !StringUtils.isNullOrEmpty(deviceContext.font.faceName);

        if (deviceContext.charExtra > 0) {
            float x = text_box.x;
            float y = text_box.y;

            // Each character starts at x and advances by its font width plus charExtra, so with a
            // width of 6 and charExtra 2 the next character starts 8 units to the right; y stays
            // fixed.
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);

                String sch = ShapeRenderUtil.charToString(ch);

                float width0 = fi.charWidth(ch, font.size);

                float width = width0 + deviceContext.charExtra;

                // draw char
                drawString(g, sch, font, brush, new FloatPoint(x, y), format, scale);

                x += width;
            }

        } else {
            drawString(g, text, font, brush, text_box.getLocation().duplicate(), format, scale);
        }

        g.setFont(oldFont);
    }

    /**
     * When scale is set, draws with a matrix that uses v[3] for both axis scales and multiplies x
     * by v[0]/v[3] to make up for it, so with v[0]=2 and v[3]=1 an x of 10 is passed as 20. The
     * transform read on entry is set back in the finally block, even if drawing throws.
     */
    public static void drawString(Graphics g, String fi, Font font, Transformable brush, FloatPoint center, StringFormat format, boolean scale) {
        AffineMatrix tr = g.getTransform();

        try {
            float x;
            float y;

            if (scale) {
                float[] v = tr.getElements();
                AffineMatrix tc = new AffineMatrix(v[3], v[1], v[2], v[3], v[4], v[5]);
                g.setFillColor(tc);

                x = center.getX() * v[0] / v[3];
                y = center.getY();
            } else {
                x = center.getX();
                y = center.getY();
            }

            g.drawStringAt(fi, font, brush, x, y, format);
        } finally {
            g.setFillColor(tr);
        }
    }
}
