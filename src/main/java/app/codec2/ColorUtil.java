/*
 * Converts between system color names, Color2 values and packed ARGB ints, with fixed fallbacks
 * for names and colors that have no direct value.
 */
package app.codec2;

import android.graphics.Color;

public final class ColorUtil {
    public static final NameTable WINDOW_COLOR_NAME = new NameTable("window", "windowtext");

    public static ColorRef parseColor(String name) {

        int argb;
        // Name lookup is case-insensitive through the lowercasing. Index 0 gives white and index 1
        // gives Palette.blackDeep. Any other index, including that of a name not in the table,
        // gives ChartCell.DEFAULT_COLOR.
        int index = WINDOW_COLOR_NAME.indexOf(StringUtils2.toLowerInvariant(name));
        if (index != 0) {
            if (index == 1)
                argb = Palette.blackDeep;
            else
                argb = ChartCell.DEFAULT_COLOR;
        } else
            argb = Palette.white;

        return new ColorRef(argb);
    }

    public static int toArgb(Color2 color) {
        // Transparency is tested before the highlight match, so a transparent color always maps to
        // the default color.
        if (color.isTransparent())
            return ChartCell.DEFAULT_COLOR;

        if (Color2.sameColor(color, ColorRef.DefaultHighlight))
            return Palette.white;

        return Color.argb(color.alpha(), color.red(), color.green(), color.blue());
    }

    public static ColorRef fromArgb(int argb) {
        return new ColorRef(argb);
    }

    /** The alpha byte of an ARGB value. */
    public static int alpha(int argb) {
        // Unsigned shift keeps the result in 0..255 even for negative ints; e.g. 0x80FF0000 gives
        // 128.
        return argb >>> 24;
    }
}
