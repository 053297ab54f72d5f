package f.g.a.mc.draw;

import app.chart.CellsUtils;
import app.chart.MathUtil;
import app.layout.model.IntDimension;
import app.layout.model.Vector2F;

/**
 * One TrueType face of the font set (a font.face.FontInfo read by TrueTypeReader) under the names the
 * spreadsheet renderer reads it by. Metrics are in design units; toPoints scales them to a size.
 */
public class FontInfo extends font.face.FontInfo {
    /** The family name. */
    public String name;
    /** Ascent, descent and the line gap in design units. */
    public float ascentValue;
    public float descentValue;
    public float gapValue;
    /** The style bits (as flags) and a key naming the face by family and style. */
    public int style;
    public String key;

    public FontInfo(font.face.FontInfo face) {
        names = face.names;
        postScriptName = face.postScriptName;
        familyName = face.familyName;
        styleName = face.styleName;
        unitsPerEm = face.unitsPerEm;
        ascent = face.ascent;
        descent = face.descent;
        lineHeight = face.lineHeight;
        glyphMetrics = face.glyphMetrics;
        italicAngle = face.italicAngle;
        flags = face.flags;
        panose = face.panose;
        source = face.source;
        isCff = face.isCff;
        restricted = face.restricted;
        name = face.familyName;
        ascentValue = face.ascent;
        descentValue = face.descent;
        gapValue = Math.max(0, face.lineHeight - face.ascent - face.descent);
        style = face.flags;
        key = face.familyName + "_" + face.flags;
    }

    /** True when the face has a glyph for the character code. */
    public boolean hasGlyph(int code) {
        return glyphMetrics.getGlyphByCode(code) != null;
    }

    /** The recommended line height in points at the size. */
    public float lineHeight(float size) {
        return toPoints(lineHeight, size);
    }

    public float charWidth(int code, float size) {
        return toPoints(glyphMetrics.getGlyphOrDefault(code).advanceWidth, size);
    }

    /** The character's width in pixels at the screen resolution for a whole point size (the book's digit width). */
    public float charWidth(char ch, int size) {
        return (float) CellsUtils.pointsToPixels(charWidth((int) ch, (float) size), MathUtil.getDpi());
    }

    public float measureChar(int code, float size) {
        return charWidth(code, size);
    }

    /** The face already carries the style, so style selects nothing more. */
    public float measureChar(int code, float size, int style) {
        return charWidth(code, size);
    }

    public float measureText(String text, float size) {
        return stringWidth(text, size);
    }

    public float measure(String text, float size) {
        return stringWidth(text, size);
    }

    public float measureCharPoints(int code, float size) {
        return charWidth(code, size);
    }

    public float measureCharRaw(int code, float size) {
        return charWidth(code, size);
    }

    public float measureStringPoints(String text, float size) {
        return stringWidth(text, size);
    }

    public float getCharWidth(int code, float size) {
        return charWidth(code, size);
    }

    public float getStringWidth(String text, float size) {
        return stringWidth(text, size);
    }

    public float measureWidth(String text, float size) {
        return stringWidth(text, size);
    }

    public float textWidth(String text, float size) {
        return stringWidth(text, size);
    }

    public float measureString(String text, float size) {
        return stringWidth(text, size);
    }

    /**
     * The advance width (rounded) of the character in a font pixelHeight pixels high, with that
     * height; pointSize, the same size in points, changes nothing for an outline font.
     */
    public IntDimension getGlyph(int pixelHeight, char ch, int pointSize) {
        return new IntDimension(Math.round(charWidth((int) ch, (float) pixelHeight)), pixelHeight);
    }

    /**
     * The text's width and the height of one line of it (the font's line height) in pixels at the
     * screen resolution (rounded), for the named font of the size and style, measured through the
     * shared FontMeasure cache. Callers measure "|" for the height a line of text takes.
     */
    public static IntDimension measure(String fontName, float size, String text, int style) throws Exception {
        FontMeasure font = FontMeasure.forFont(fontName, size, style);
        Vector2F measured = FontMeasure.measure(text, font);
        double dpi = MathUtil.getDpi();
        return new IntDimension((int) Math.round(CellsUtils.pointsToPixels(measured.x, dpi)),
                (int) Math.round(CellsUtils.pointsToPixels(font.metrics.lineHeight(font.size), dpi)));
    }

    public static IntDimension measureString(String fontName, float size, String text, int style) throws Exception {
        return measure(fontName, size, text, style);
    }
}
