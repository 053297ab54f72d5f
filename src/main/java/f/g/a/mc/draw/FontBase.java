package f.g.a.mc.draw;

import app.io2.ByteStream;

/**
 * A source of one font program, such as a font file.
 */
public abstract class FontBase {
    /** True when the font program can be loaded now. */
    public abstract boolean isAvailable();

    /** A stream over the font program's bytes. */
    public abstract ByteStream loadFontProgram() throws Exception;
}
