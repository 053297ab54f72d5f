package app.layout.model;

import android.graphics.Paint;
import android.graphics.Typeface;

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

    public boolean isBold() {
        return (style & BOLD) != 0;
    }

    public boolean isItalic() {
        return (style & ITALIC) != 0;
    }

    public boolean isUnderline() {
        return (style & UNDERLINE) != 0;
    }

    public boolean isStrikeout() {
        return (style & STRIKEOUT) != 0;
    }

    /** Underlined or struck out. */
    public boolean hasDecoration() {
        return (style & (UNDERLINE | STRIKEOUT)) != 0;
    }

    /** A paint that draws this font at the given resolution. */
    public Paint createPaint(float dpi) {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(this.name, this.style & (BOLD | ITALIC)));
        paint.setTextSize(getPointSize() * dpi / 72.0f);
        return paint;
    }

    /** The line spacing in pixels at 96 dpi. */
    public float getHeight() {
        return createPaint(96.0f).getFontSpacing();
    }

    /** The line spacing in whole pixels at 96 dpi, rounded up. */
    public int getLineHeight() {
        return (int) Math.ceil(getHeight());
    }
}
