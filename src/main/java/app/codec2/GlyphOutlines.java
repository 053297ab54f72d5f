package app.codec2;

/**
 * A glyf table split into the three streams of a compact font: the glyph stream, the push stream
 * of the instructions' pushed values and the code stream of the other instruction bytes.
 */
public final class GlyphOutlines {
    public byte[] glyphData;
    public byte[] pushData;
    public byte[] codeData;
}
