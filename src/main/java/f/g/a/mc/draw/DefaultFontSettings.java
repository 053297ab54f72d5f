/*
 * Mutable static defaults for a font name and size, with a separate fallback pair.
 */
package f.g.a.mc.draw;

public final class DefaultFontSettings
{
    public static String defaultFontName = "Arial";
    public static long defaultFontSize = 10;
    public static String fallbackFontName = "Arial";
    public static long fallbackFontSize = 10;
}
