package font.face;

import app.text.StringUtils;
import app.text.StyleGuid;
import app.registry.ObjectConverter;

public class FontInfo {
    public String[] names;
    public String postScriptName;
    /**
     * Family Name
     */
    public String familyName;
    /**
     * Style Name
     */
    public String styleName;
    /**
     * Design units in Em
     */
    public int unitsPerEm;
    /// <summary>
    /// Max height above baseline
    /// </summary>
    public int ascent;
    /// <summary>
    /// Max distance under baseline
    /// </summary>
    public int descent;
    /// <summary>
    /// Recommended line height
    /// </summary>
    public int lineHeight;
    public CharacterMap glyphMetrics;
    public float italicAngle;
    /// <summary>
    /// Style flags (bitfield):\n
    /// bit 0: 1 if Bold\n
    /// bit 1: 1 if Italic\n
    /// </summary>
    public int flags;
    /// <summary>
    /// PANOSE classification
    /// </summary>
    public byte[] panose;
    public FontDataSource source;
    public boolean isCff;
    /** The OS/2 embedding type is restricted licence: the font may not be embedded. */
    public boolean restricted;

    /// <summary>
    /// Gets the width of a character.
    /// </summary>
    /// <param name="character">The character to measure.</param>
    /// <param name="size">The point size of the font.</param>
    /// <returns>The width of the character in points.</returns>
    public final float charWidth(char character, float size) {
        CharacterMap chars = glyphMetrics;

        Glyph glyph = chars.getGlyphByCode(character);
        if (glyph == null) {
            glyph = chars.getDefaultGlyph();
        }

        return toPoints(glyph.advanceWidth, size);
    }

    public final float toPoints(float points, float size) {
        return points / ((float) unitsPerEm / size);
    }

    /// <summary>
    /// Gets the width of a string.
    /// </summary>
    /// <param name="value">The string to measure.</param>
    /// <param name="size">Point size.</param>
    /// <returns>The width of the string in points.</returns>
    public final float stringWidth(String value, float size) {
        int start = 0;
        int end = start + value.length();
        if (end > value.length())
            end = value.length();

        int width = 0;
        for (int i = start; i < end; i++) {
            char c = value.charAt(i);
            CharacterMap chars = glyphMetrics;
            Glyph glyph = chars.getGlyphByCode(c);
            if (glyph == null) {
                glyph = chars.getDefaultGlyph();
            }

            width += glyph.advanceWidth;
        }

        return toPoints(width, size);
    }

    public final String fontFileName() {
        if (source == null) {
            return null;
        }

        if (ObjectConverter.isInstanceOfType(source, FontNameSource.class)) {
            return ((FontNameSource) source).fontName;
        }

        // generate a file name from the font info instead of using the embedded name
        byte[] guidBytes = new byte[16];
        int familyNameHash = familyName.hashCode();
        for (int i = 0; i < 4; ++i) {
            guidBytes[i] = (byte) familyNameHash;
            familyNameHash >>= 8;
        }
        int flagsCopy = flags;
        for (int i = 0; i < 4; ++i) {
            guidBytes[i + 4] = (byte) flagsCopy;
            flagsCopy >>= 8;
        }
        StyleGuid fileNameGuid = new StyleGuid(guidBytes);
        return StringUtils.format("{0}.{1}", fileNameGuid.toString(), isCff ? "otf" : "ttf");
    }
}
