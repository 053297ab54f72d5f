package app.codec2;

/**
 * The settings of one DrawString layout: the layout state and the fonts to fall back on.
 */
public final class LayoutContext {
    public LayoutState state;
    public FontFactory fonts;
    public FallbackSettings fallback;

    public LayoutContext(long size, FloatRect bounds, ParagraphStyle format, FontFactory fonts) {
        this.state = new LayoutState(size, bounds, format);
        this.fonts = fonts;
    }

    /** A font that has a glyph for the character where face has none, or null. */
    public final FontFace resolveFallback(FontFace face, int charCode) {
        if (this.fallback == null) {
            this.fallback = FallbackSettings.load();
        }
        return this.fallback.findFallbackFont(face, charCode, true, this.fonts);
    }
}
