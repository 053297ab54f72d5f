package f.g.a.mc.draw;

/**
 * Chooses the font that draws a character when the requested font can't.
 */
public abstract class FontCache {
    /**
     * The name of the font to draw charCode of text with, in place of fontName.
     */
    public abstract String resolveFont(String fontName, int charCode, boolean forceFallback, String text) throws Exception;
}
