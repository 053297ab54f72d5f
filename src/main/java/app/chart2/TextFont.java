/*
 * Describes one text font: name, charset, size, scale, height, style flags, metrics and a Font
 * object. For embedded fonts, the constructor derives lineHeight from the metrics. canEncode
 * checks every byte of a character's encoding against the glyph map, and equals compares fonts
 * through sameFont.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.drawing3.Font;
import app.draw.text.FontMetrics;
import font.tables2.CmapEntry;
import font.tables2.FontFace;
import font.tables2.GlyphMap;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class TextFont
{
    public final String name;
    public byte encoding;
    public final int size;
    public final float scale;
    public final int height;
    public final boolean bold;
    public boolean embedded;
    public final FontMetrics metrics;
    public final boolean italic;
    public float lineHeight;
    public final Font info;

    public TextFont(String familyName, byte charset, int size, float scale, int height, boolean bold, boolean embedded, FontMetrics metrics, Font font, boolean italic)
    {
        this.lineHeight = Float.NaN;
        this.encoding = 1;
        this.name = familyName;
        this.encoding = charset;
        this.size = size;
        this.scale = scale;
        this.height = height;
        this.bold = bold;
        this.embedded = embedded;
        this.metrics = metrics;
        this.italic = italic;
        // An embedded font takes metrics.widthScale; only a zero there falls back to 1.1 times
        // underlineThickness over angle. For example, thickness 0.05 and angle 0.5 give (5 + 50) /
        // 500 = 0.11. Non-embedded fonts keep NaN.
        if (embedded && (this.lineHeight = metrics.widthScale) == 0.0f)
        {
            // No width scale given: derive it from the font face
            FontFace fontFace = metrics.font;
            float angleScaled = fontFace.angle * 1000;
            float thicknessScaled = fontFace.underlineThickness * 1000;
            this.lineHeight = (0.1F * thicknessScaled + thicknessScaled) / angleScaled;
        }
        this.info = font;
    }

    public final boolean canEncode(char c)
    {
        // A face that is not fixed width rejects every character at once.
        if (!this.metrics.font.isFixedWidth())
            return false;

        byte[] bytes = CharsetTable.encodeChar(c, this.encoding);
        GlyphMap glyphMap = this.metrics.font.glyphMap;
        // Each encoded byte must find a glyph in one of the three ranges, tried in order; a single
        // miss rejects the whole character.
        for (byte b : bytes)
        {
            int i = b & 0xFF;
            if (i > 255)
                return false;

            // Look the byte up in the symbol ranges 0xF000, 0xF100 and 0xF200
            char ch = (char) (0xF000 + i);
            CmapEntry cmapEntry = glyphMap.getOrCreateGlyph(ch);
            if (cmapEntry == null)
                cmapEntry = glyphMap.getOrCreateGlyph((char) (0xF100 + i));
            if (cmapEntry == null)
                cmapEntry = glyphMap.getOrCreateGlyph((char) (0xF200 + i));
            if (cmapEntry == null)
                return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Italic, embedded, metrics and info are not compared, so fonts differing only in these
        // are equal.
        return sameFont(ObjectConverter.castOrNull(obj, TextFont.class), this.name, this.encoding, this.size, this.height, this.scale, this.bold);
    }

    public static boolean sameFont(TextFont paramFont, String paramString, byte paramByte, int paramInt1, int paramInt2, float paramFloat, boolean paramBoolean)
    {
        // A null or non-TextFont argument gives false. Names may be null, and scale is compared
        // through ArrayHelper.equalsFloat.
        return ((paramFont != null) &&
                StringUtils.equalsNullSafe(paramFont.name, paramString) &&
                (paramFont.encoding == paramByte) &&
                (paramFont.size == paramInt1) &&
                (paramFont.height == paramInt2) &&
                (paramFont.bold == paramBoolean) &&
                ArrayHelper.equalsFloat(paramFont.scale, paramFloat));
    }

    public final int getEffectiveHeight()
    {
        if (this.embedded)
        {
            return this.info.getStyle();
        }
        return this.height;
    }

    @Override
    public int hashCode()
    {
        // Every instance returns the same hash, which keeps hashCode consistent with equals.
        return 23454;
    }
}
