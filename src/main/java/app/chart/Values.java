package app.chart;

/**
 * Attribute values of the OpenDocument sheet reader.
 */
public final class Values {

    private Values() {
    }

    /** An fo:color value: "#rrggbb", else a color name such as "transparent". */
    public static Color2 parseColor(String text) {
        if (text != null && text.length() == 7 && text.charAt(0) == '#') {
            return Color2.fromArgbInt(0xFF000000 | Integer.parseInt(text.substring(1), 16));
        }
        return Color2.parse(text);
    }
}
