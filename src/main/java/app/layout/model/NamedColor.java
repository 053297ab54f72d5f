package app.layout.model;

import java.util.HashMap;

/**
 * Colours known by name, each with its ARGB value (readable as argb or rgbValue).
 */
public enum NamedColor {
    None(0),
    Transparent(0x00FFFFFF),
    WindowText(0xFF000000),
    Aqua(0xFF00FFFF),
    Black(0xFF000000),
    Blue(0xFF0000FF),
    Cyan(0xFF00FFFF),
    DarkGray(0xFFA9A9A9),
    Fuchsia(0xFFFF00FF),
    Gray(0xFF808080),
    Green(0xFF008000),
    LightGray(0xFFD3D3D3),
    Lime(0xFF00FF00),
    Magenta(0xFFFF00FF),
    Maroon(0xFF800000),
    Navy(0xFF000080),
    Olive(0xFF808000),
    Purple(0xFF800080),
    Red(0xFFFF0000),
    Silver(0xFFC0C0C0),
    Teal(0xFF008080),
    White(0xFFFFFFFF),
    Yellow(0xFFFFFF00);

    /** Lower-case name to colour, filled on first use by Color2.parse. */
    public static HashMap nameMap;

    public final int argb;
    public final int rgbValue;

    NamedColor(int argb) {
        this.argb = argb;
        this.rgbValue = argb;
    }
}
