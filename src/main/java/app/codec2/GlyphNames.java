package app.codec2;

/**
 * PostScript glyph names for characters: .notdef for 0, else uniXXXX (or uXXXXXX beyond the BMP).
 */
public final class GlyphNames {
    private GlyphNames() {
    }

    public static String nameOf(int code) {
        if (code == 0) {
            return ".notdef";
        }
        return code > 0xFFFF ? String.format("u%06X", code) : String.format("uni%04X", code);
    }
}
