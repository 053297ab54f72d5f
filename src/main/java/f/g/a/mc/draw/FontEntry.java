package f.g.a.mc.draw;

import font.face.Glyph;
import java.util.TreeSet;

/**
 * A font the XPS pages draw with: the font, and the glyph ids and code points used so far (the
 * font part is written as a subset of them).
 */
public class FontEntry {
    public FontInfo fontData;
    /** The constructor's second argument (the writer context passes false). */
    public boolean option;
    public final TreeSet<Integer> usedGlyphs = new TreeSet<Integer>();
    public final TreeSet<Integer> usedCodes = new TreeSet<Integer>();

    public FontEntry(FontInfo fontData, boolean option) {
        this.fontData = fontData;
        this.option = option;
    }

    /** The glyph id of the code point, recorded as used, or -1 when the font has no glyph for it. */
    public int contains(int codePoint) {
        Glyph glyph = this.fontData.glyphMetrics.getGlyphByCode(codePoint);
        if (glyph == null) {
            return -1;
        }
        this.usedCodes.add(codePoint);
        this.usedGlyphs.add(glyph.glyphId);
        return glyph.glyphId;
    }
}
