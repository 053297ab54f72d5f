package app.render;

/**
 * Process-wide switches for how text is turned into glyph outlines. Both are off by default, so
 * text is added to a path in one piece at its origin.
 */
public final class RenderFlags {
    /** Measure the text at (0,0) first and move the outline onto the origin afterwards. */
    public static boolean renderTextAtOrigin = false;

    /** Add long text to a path in pieces rather than in one call. */
    public static boolean drawTextInChunks = false;

    private RenderFlags() {
    }
}
