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

        /** The design size of the metrics below: units per em. */
        public float getEmHeight(int style) {
            return EM_UNITS;
        }

        /** Height above the baseline, in design units. */
        public float getAscent(int style) {
            return -metrics(style).ascent;
        }

        public float ascent(int style) {
            return getAscent(style);
        }

        /** Depth below the baseline, in design units. */
        public float getDescent(int style) {
            return metrics(style).descent;
        }

        public float descent(int style) {
            return getDescent(style);
        }

        /** Extra space between lines, in design units. */
        public float lineGap(int style) {
            return metrics(style).leading;
        }

        /** Distance from one baseline to the next, in design units. */
        public float getLineSpacing(int style) {
            Paint.FontMetrics metrics = metrics(style);
            return metrics.descent - metrics.ascent + metrics.leading;
        }

        public float getLineHeight(int style) {
            return getLineSpacing(style);
        }

        private Paint.FontMetrics metrics(int style) {
            Paint paint = new Paint();
            paint.setTypeface(Typeface.create(this.familyName, style & (BOLD | ITALIC)));
            paint.setTextSize(EM_UNITS);
            return paint.getFontMetrics();
        }
    }

    /** Font metrics are given in 2048 units per em. */
    public static final float EM_UNITS = 2048.0f;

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

    /**
     * The size in a unit: 3 points, 4 inches, 5 document units (1/300 inch), 6 millimetres; other
     * units are taken as points. The charset selects nothing here.
     */
    public Font(String name, float size, int style, int unit, byte charset) {
        this(name, unit == 4 ? size * 72 : unit == 5 ? size * 72 / 300 : unit == 6 ? size * 72 / 25.4f : size, style);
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
