package f.g.a.mc.draw;

import app.io2.ByteStream;

/**
 * A source of one font program, such as a font file.
 */
public abstract class FontBase extends font.face.FontDataSource {
    /** True when the font program can be loaded now. */
    public abstract boolean isAvailable();

    /** A stream over the font program's bytes. */
    public abstract ByteStream loadFontProgram() throws Exception;

    @Override
    public boolean hasData() {
        return isAvailable();
    }

    /** The font program; a failure to open it is rethrown unchecked. */
    @Override
    public ByteStream toFontData() {
        try {
            return loadFontProgram();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
