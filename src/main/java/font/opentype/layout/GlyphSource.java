/*
 * Glyph key lookup; getEntry forwards a char's numeric code to getGlyph.
 */
package font.opentype.layout;

public interface GlyphSource
{
    IdentityKey getGlyph(int value);

    IdentityKey getGlyphByName(int value);

    default IdentityKey getEntry(char character)
    {
        return getGlyph(character);
    }
}
