package app.codec2;

/**
 * Character sets the measurers treat specially.
 */
public final class GlyphSets {
    /**
     * Format characters that take no room on the line: zero width space, non-joiner and joiner,
     * the direction marks and embeddings, the word joiner and the zero width no-break space.
     */
    public static final String zeroWidth = "\u200B\u200C\u200D\u200E\u200F\u202A\u202B\u202C\u202D\u202E\u2060\uFEFF";

    private GlyphSets() {
    }
}
