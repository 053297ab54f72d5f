package app.codec2;

/**
 * The options and the outcome of drawing one metafile: fonts resolves the fonts its text names,
 * logger takes the warnings, and failed tells that some record could not be drawn as vectors,
 * which makes the players stop and the renderer fall back to a bitmap where the mode allows it.
 * targetSize is the pixel size the drawing is made for (width in the low 32 bits).
 */
public final class RenderOptions {
    public FontFactory fonts;
    public ErrorLogger logger = NullLogger.INSTANCE;
    public boolean failed;
    public int clipHandle;
    public long targetSize;

    public RenderOptions(FontFactory fonts) {
        this.fonts = fonts;
    }
}
