/*
 * Holds one shared instance and, on each call, builds a new 8.25-point font named after the
 * generic sans-serif family.
 */
package app.drawing3;

public final class DefaultFonts {
    public static final DefaultFonts instance = new DefaultFonts();

    /** The generic sans-serif family. */
    public final FontFamily defaultFamily = FontFamily.getGenericSansSerif();

    public static DefaultFonts getInstance() {
        return instance;
    }

    public final static String defaultFontName = FontFamily.getGenericSansSerif().name;
    public static Font getDefaultFont() {
        return new Font(defaultFontName, 8.25f);
    }
}
