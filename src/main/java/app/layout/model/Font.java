package app.layout.model;

/**
 * A font by family name, size in points and style flags (1 bold, 2 italic, 4 underline,
 * 8 strikeout).
 */
public class Font {
    public static final int BOLD = 1, ITALIC = 2, UNDERLINE = 4, STRIKEOUT = 8;

    /** The family of a font: its name. */
    public static class Family {
        public final String familyName;

        public Family(String familyName) {
            this.familyName = familyName;
        }
    }

    public final String name;
    public final String typeface;
    public final Family family;
    public final float size;
    public final int style;

    public Font(String name, float size) {
        this(name, size, 0);
    }

    public Font(String name, float size, int style) {
        this.name = name;
        this.typeface = name;
        this.family = new Family(name);
        this.size = size;
        this.style = style;
    }

    public String getName() {
        return name;
    }

    public float getSize() {
        return size;
    }

    public float getPointSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }

    public int getStyleFlags() {
        return style;
    }

    public int styleIndex() {
        return style;
    }

    public boolean isItalic() {
        return (style & ITALIC) != 0;
    }

    /** Underlined or struck out. */
    public boolean hasDecoration() {
        return (style & (UNDERLINE | STRIKEOUT)) != 0;
    }
}
