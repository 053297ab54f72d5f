package app.codec2;

/**
 * How metafiles are drawn: mode 0 draws them as vectors and falls back to a bitmap where the
 * vectors can't show the picture, mode 1 draws vectors only, mode 2 draws a bitmap only. fonts
 * resolves the fonts the metafile's text names.
 */
public final class Container {
    public FontFactory fonts;
    public int mode;
    public boolean enabled;
    public boolean smooth;
    public boolean clip;
    /** The second side mode of the export options (0, 1 or 2), carried with the options. */
    public int leftType;
    /** The export options' three draw switches, carried with the options. */
    public boolean drawLeft;
    public boolean drawRight;
    public boolean drawInner;

    public Container(FontFactory fonts) {
        this.fonts = fonts;
    }

    public final boolean canVectorize() {
        return this.mode != 2;
    }

    public final boolean needsFallback() {
        return this.mode == 0;
    }
}
