package f.g.a.mc.draw;

/**
 * A glyph entry of a GlyphMap, keyed by the code point it draws.
 */
public class NoteReference {
    public int codePoint;
}
