package app.codec2;

/**
 * Writes the three streams of a compressed font that ChannelTriple reads back: the glyph stream,
 * the push stream and the code stream.
 */
public final class ChannelTripleWriter {
    public CharStringWriter glyphStream;
    public CharStringWriter pushStream;
    public CharStringWriter codeStream;

    public ChannelTripleWriter(ByteStream2 glyphs, ByteStream2 pushes, ByteStream2 codes) throws Exception {
        this.glyphStream = new CharStringWriter(glyphs);
        this.pushStream = new CharStringWriter(pushes);
        this.codeStream = new CharStringWriter(codes);
    }
}
