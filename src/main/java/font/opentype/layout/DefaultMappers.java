package font.opentype.layout;

import com.lowagie.text.pdf.GlyphList;

/**
 * The shared glyph-name mapper of the Adobe Glyph List: the names of a character come from the
 * copy of the list that OpenPDF carries.
 */
public final class DefaultMappers implements GlyphNameMapper {
    public static final DefaultMappers instance = new DefaultMappers();

    @Override
    public String formatChar(char c, int index) {
        return names(c)[index];
    }

    @Override
    public int codeOf(char c) {
        return names(c).length;
    }

    private static String[] names(char c) {
        String name = GlyphList.unicodeToName(c);
        return name == null ? new String[0] : new String[] { name };
    }
}
