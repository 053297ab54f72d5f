package app.codec2;

/**
 * A colour as one 32-bit ARGB value (alpha in the top byte). Empty is a colour that was never set:
 * it holds 0 like transparent black but tells apart from it.
 */
public class Color2 {
    public static final Color2 Empty = new Color2(0, true);
    public static final Color2 EMPTY = Empty;
    public static final Color2 Transparent = new Color2(0x00FFFFFF);
    public static final Color2 TRANSPARENT = Transparent;
    // Stands for "no colour": no fill, no background, the name "none".
    public static final Color2 SilverWhite = Transparent;
    public static final Color2 Black = new Color2(0xFF000000);
    public static final Color2 BLACK = Black;
    public static final Color2 White = new Color2(0xFFFFFFFF);
    /** The light end of a recolour: white, so shades run from the recolour target to white. */
    public static final Color2 NEUTRAL = White;
    public static final Color2 Red = new Color2(0xFFFF0000);
    public static final Color2 RED = Red;
    public static final Color2 Green = new Color2(0xFF008000);
    public static final Color2 Blue = new Color2(0xFF0000FF);
    public static final Color2 Yellow = new Color2(0xFFFFFF00);
    public static final Color2 Magenta = new Color2(0xFFFF00FF);
    public static final Color2 Fuchsia = Magenta;
    public static final Color2 Cyan = new Color2(0xFF00FFFF);
    public static final Color2 Aqua = Cyan;
    public static final Color2 Lime = new Color2(0xFF00FF00);
    public static final Color2 Maroon = new Color2(0xFF800000);
    public static final Color2 Navy = new Color2(0xFF000080);
    public static final Color2 Olive = new Color2(0xFF808000);
    public static final Color2 Purple = new Color2(0xFF800080);
    public static final Color2 Teal = new Color2(0xFF008080);
    public static final Color2 Silver = new Color2(0xFFC0C0C0);
    public static final Color2 Gray = new Color2(0xFF808080);
    public static final Color2 AliceBlue = new Color2(0xFFF0F8FF);
    /** Entries of the 56-colour sheet palette that have no name of their own above. */
    public static final Color2 Swatch4 = Lime;
    public static final Color2 Swatch9 = Maroon;
    public static final Color2 Swatch11 = Navy;
    public static final Color2 Swatch12 = Olive;
    public static final Color2 Swatch13 = Purple;
    public static final Color2 Swatch14 = Teal;
    public static final Color2 Swatch15 = Silver;
    /** The colour a pixel or brush takes when nothing else is given. */
    public static final Color2 DEFAULT = Black;
    public static final Color2 Fallback = Black;
    /** Text and page defaults: black text on a white page; Word's automatic colour is the empty one. */
    public static final Color2 DefaultForeground = Black;
    public static final Color2 DEFAULT_FOREGROUND = Black;
    public static final Color2 defaultTextColor = Black;
    public static final Color2 DefaultBackground = White;
    public static final Color2 DEFAULT_BACKGROUND = White;
    public static final Color2 DEFAULT_FILL = White;
    public static final Color2 AUTOMATIC = Empty;
    /** Drawing defaults: white fill colours, a black line colour. */
    public static final Color2 DefaultColor = White;
    public static final Color2 AlternateDefault = Black;
    /** The system window colour (white) and selection highlight colour. */
    public static final Color2 DefaultHighlight = White;
    public static final Color2 Highlight = new Color2(0xFF3399FF);
    /** An opaque colour that only marks where an outline is drawn. */
    public static final Color2 OutlineProbe = Black;

    public final int argb;
    public final int value;
    public final boolean empty;

    public Color2(int argb) {
        this(argb, false);
    }

    private Color2(int argb, boolean empty) {
        this.argb = argb;
        this.value = argb;
        this.empty = empty;
    }

    public Color2(int alpha, int red, int green, int blue) {
        this((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF);
    }

    /** An opaque colour. */
    public Color2(int red, int green, int blue) {
        this(255, red, green, blue);
    }

    public Color2(int alpha, Color2 color) {
        this((alpha & 0xFF) << 24 | color.argb & 0xFFFFFF);
    }

    public static Color2 fromRgb(int red, int green, int blue) {
        return new Color2(255, red, green, blue);
    }

    public int alpha() {
        return this.argb >>> 24;
    }

    public int red() {
        return this.argb >> 16 & 0xFF;
    }

    public int green() {
        return this.argb >> 8 & 0xFF;
    }

    public int blue() {
        return this.argb & 0xFF;
    }

    public int r() {
        return red();
    }

    public int g() {
        return green();
    }

    public int b() {
        return blue();
    }

    public int getAlpha() {
        return alpha();
    }

    public int getRed() {
        return red();
    }

    public int getGreen() {
        return green();
    }

    public int getBlue() {
        return blue();
    }

    public boolean isGray() {
        return red() == green() && green() == blue();
    }

    public boolean isTransparent() {
        return alpha() == 0;
    }

    public boolean isEmpty() {
        return this.empty;
    }

    public boolean isUnset() {
        return this.empty;
    }

    /** The same ARGB value as a plain colour (an empty one becomes transparent black), as a layout border stores it. */
    public Color2 opaque() {
        return new Color2(this.argb);
    }

    /** Relative luminance from 0 (black) to 1 (white), with the Rec. 709 weights. */
    public float luminance() {
        return (0.2126f * red() + 0.7152f * green() + 0.0722f * blue()) / 255f;
    }

    /** Same ARGB value; an empty colour matches only an empty one. */
    public static boolean sameColor(Color2 a, Color2 b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.argb == b.argb && a.empty == b.empty;
    }

    public static boolean areEqual(Color2 a, Color2 b) {
        return sameColor(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Color2 && sameColor(this, (Color2) obj);
    }

    @Override
    public int hashCode() {
        return this.argb;
    }

    @Override
    public String toString() {
        return this.empty ? "Color2 [Empty]" : String.format("Color2 [A=%d, R=%d, G=%d, B=%d]", alpha(), red(), green(), blue());
    }
}
