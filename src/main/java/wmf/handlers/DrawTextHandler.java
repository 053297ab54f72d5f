/*
 * Draws a text record. The string is cut to the record's length, the current font is resolved, a
 * matching face is looked up, and the text is laid out into a box. The box is widened to the left
 * by a negative leading bearing, and it may be rotated for escapement and filled before the text
 * is drawn. The text goes out either as one run or one character at a time with extra spacing. The
 * graphics font state is saved before layout and restored at the end, and drawTextRun does each
 * actual draw.
 */
package wmf.handlers;

import app.draw.handlers.TextDrawHandler;
import app.draw.handlers.TextRecordHandler;
import app.drawing3.FloatPoint;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.StringFormat;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.render.state.WmfRenderState;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.wmf.model.BaseRecord;
import app.wmf.model.NamedBlockRecord;
import font.tables2.EmptyFontTable;
import font.tables2.FontFace;
import font.tables2.FontManager;
import font.tables2.FontProvider2;

public class DrawTextHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord baseRecord, Graphics graphics, WmfRenderState state) {
        NamedBlockRecord namedRecord = (NamedBlockRecord) baseRecord;

        SolidBrush solidBrush = new SolidBrush(state.brushStyle.copy());

        StringFormat defaultFormat = new StringFormat(StringFormat.createDefault());
        // The point takes second as x and first as y.
        float floatValue = namedRecord.second;
        float floatValue2 = namedRecord.first;
        FloatPoint floatPoint = new FloatPoint(floatValue, floatValue2);
        // code gives how many leading characters of name are drawn.
        String fontDstring = StringUtils.substring(namedRecord.name, 0, namedRecord.code);
        Font font = state.palette.resolveFont();
        String name = font.family.name;
        int style = font.getStyle();
        FontFace fontFace;
        // Faces are searched in EmptyFontTable.empty first and in FontManager.instance only if
        // that finds none. Each provider is loaded before its fonts are searched.
        FontProvider2 fontProvider2 = EmptyFontTable.empty;
        fontProvider2.ensureLoaded();
        fontFace = fontProvider2.fonts.findFace(name, style, true);

        if (fontFace == null) {
            FontProvider2 fontProvider3 = FontManager.instance;
            fontProvider3.ensureLoaded();
            fontFace = fontProvider3.fonts.find(name, style, true);
        }

        // The font state saved here is put back with setFont after drawing.
        RenderState oldState = graphics.getFont();
        RectangleF position = TextDrawHandler.layoutText(floatPoint.duplicate(), fontDstring, fontFace, font, state).copy();
        // An empty string has a bearing of 0. Otherwise the first character's left side bearing is
        // scaled to font.size and then by the state's scale factor.
        float scaledBearing = fontDstring.isEmpty() ? 0.0F : fontFace.scaleWidth(fontFace.glyphMap.getGlyphOrDefault(fontDstring.charAt(0)).leftSideBearing, font.size);
        float scaledGlyphWidth2 = TextRecordHandler.getScaleFactor(state) * scaledBearing;

        // Only a negative bearing is kept, so the box can widen but never shrink. For example, a
        // bearing of -3 moves x left by 3 and adds 3 to the width.
        if (scaledGlyphWidth2 > 0.0F) {
            scaledGlyphWidth2 = 0.0F;
        }

        float x = position.x + scaledGlyphWidth2;
        float y = position.y;
        float width = position.width - scaledGlyphWidth2;
        float height = position.height;
        position = new RectangleF(x, y, width, height);
        // escapement is in tenths of a degree, so 900 gives a rotation of -90 degrees about the
        // text origin, installed with setColor.
        if (state.palette.escapement != 0) {
            AffineMatrix affineMatrix = new AffineMatrix();
            affineMatrix.rotateAround(-state.palette.escapement / 10.0F, floatPoint.duplicate());
            graphics.setColor(affineMatrix);
        }

        // When stateMode is 2, the text box is filled with penStyle before the text is drawn.
        if (state.stateMode == 2) {
            SolidBrush solidBrush2 = new SolidBrush(state.penStyle.copy());
            RectangleF point1 = position.copy();
            graphics.fillRectangleRect(solidBrush2, point1);
        }

        String typeFaceName = state.palette.faceName;
        // A non-empty faceName switches drawTextRun to its rescaling path.
        boolean precisionTrueType = !StringUtils.isNullOrEmpty(typeFaceName);

        // A positive backgroundMode is added to each character's advance, and the characters are
        // drawn one by one from the box's top-left. For example, a width of 7 and a value of 2
        // place the next character 9 units right.
        if (state.backgroundMode > 0) {
            float x2 = position.x;
            float y2 = position.y;
            for (int i = 0; i < fontDstring.length(); i++) {
                char ch = fontDstring.charAt(i);
                String str = ShapeRenderUtil.charToString(ch);
                float f = fontFace.charWidth(ch, font.size) + state.backgroundMode;
                FloatPoint floatPoint3 = new FloatPoint(x2, y2);
                drawTextRun(graphics, str, font, solidBrush, floatPoint3, defaultFormat, precisionTrueType);
                x2 += f;
            }
        } else {
            drawTextRun(graphics, fontDstring, font, solidBrush, position.getLocation().duplicate(), defaultFormat, precisionTrueType);
        }

        graphics.setFont(oldState);
    }

    /**
     * Draws str at point with image. The finally block sets back, through setFillColor, the matrix
     * read by getColor on entry, even if drawing throws.
     */
    public static void drawTextRun(Graphics graphics, String str, Font font, Transformable image, FloatPoint point, StringFormat stringFormat, boolean precisionTrueType) {
        AffineMatrix affineMatrix = graphics.getColor();
        try {
            float f;
            float f2;
            if (precisionTrueType) {
                float[] array = affineMatrix.getElements();
                // Element 0 of the new matrix is replaced by element 3, and x is multiplied by
                // array[0]/array[3] to match. For example, elements 2 and 4 and an x of 10 give x
                // = 10*2/4 = 5.
                graphics.setFillColor(new AffineMatrix(array[3], array[1], array[2], array[3], array[4], array[5]));
                f2 = point.getX() * array[0] / array[3];
                f = point.getY();
            } else {
                f2 = point.getX();
                f = point.getY();
            }
            graphics.drawStringAt(str, font, image, f2, f, stringFormat);
        } finally {
            graphics.setFillColor(affineMatrix);
        }
    }
}
