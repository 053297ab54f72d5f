/*
 * Wraps a native font picked from a FontFamily by style and sized from an em size given in a
 * caller-chosen graphics unit, and answers size, height and style queries from it. Every
 * constructor, and create, ends in the six-argument FontFamily constructor, which checks the
 * family, size, unit and style, converts the size and derives the native font. Constructors that
 * take a name first resolve it to a family, falling back to generic sans serif when the lookup
 * throws. Style, bold, italic, underline, height, equality, hashing and toString all go through
 * getNativeFont, so they throw once dispose has run, while the size getters read plain fields.
 */
package app.drawing3;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import f.g.b.yf0.font.AbstractFont;
import f.g.b.yf0.render2.DefaultResolution;
import app.text.Callback;
import app.text.EnumBase;
import app.text.ValueProvider;

public final class Font implements Callback, ValueProvider, Cloneable {

    /**
     * Never null, because the constructor rejects a null family before assigning it.
     */
    public final FontFamily family;
    /**
     * The em size exactly as given, in the units named by unit; only the native font holds the
     * converted size.
     */
    public float size = 0f;
    public boolean bold = false;

    // graphics unit code; 3 is points
    public int unit = 3;

    /**
     * Derived once in the constructor and set to null by dispose; read it through getNativeFont,
     * which refuses a disposed font.
     */
    public AbstractFont nativeFont;

    public byte charSet = 1;

    /**
     * Taken from the native font's style field after derivation, so toString shows that value
     * rather than the name that was passed in.
     */
    public String name = null;

    /**
     * Any exception from the lookup falls back to a fresh copy of the generic sans serif family.
     * That includes a null name, which the FontFamily constructor rejects, and a name that neither
     * the store nor the alias table knows.
     */
    private static FontFamily resolveFamily(String str) {
        try {
            return new FontFamily(str, null);
        } catch (Exception e) {
            return FontFamily.getGenericSansSerif();
        }
    }

    /**
     * True only when the name starts with '@'; null and empty names give false.
     */
    public static boolean isVerticalFontName(String str) {
        return str != null && str.length() > 0 && str.charAt(0) == 64;
    }

    /** isVerticalFontName */
    public static boolean isVertical(String str) {
        return isVerticalFontName(str);
    }

    /**
     * Defaults to style 0, unit 3 (points) and character set 1, with the vertical flag taken from
     * the name.
     */
    public Font(String familyName, float f2) {
        this(familyName, f2, 0, 3, (byte) 1, isVerticalFontName(familyName));
    }

    public Font(String s, float emSize, int g1, int unit) {
        this(s, emSize, g1, unit, (byte) 1, isVerticalFontName(s));
    }

    public Font(String name, float emSize, int newStyle, int unit, byte charSet, boolean gdiVerticalFont) {
        this(resolveFamily(name), emSize, newStyle, unit, charSet, gdiVerticalFont);
    }

    public Font(FontFamily family, float emSize) {
        this(family, emSize, 0, 3, (byte) 1, false);
    }

    public Font(FontFamily family, float emSize, int g1, int unit) {
        this(family, emSize, g1, unit, (byte) 1, false);
    }

    public static Font create(FontFamily fontFamily, float f2, int i2) {
        return new Font(fontFamily, f2, i2, 3, (byte) 1, false);
    }

    public boolean disposed = false;

    @Override
    public void dispose() {
        nativeFont = null;
        disposed = true;
    }

    /**
     * The checks run in this order: a null family, then an em size that is NaN, infinite, zero or
     * negative, then unit 1, then the style. For a non-generic family the style check can load the
     * font.
     */
    public Font(FontFamily family, float emSize, int newStyle, int unit, byte charSet, boolean gdiVerticalFont) {
        if (family == null)
            throw new ArgumentNullException("family");

        this.family = family;

        if (Float.isNaN(emSize) || Float.isInfinite(emSize) || (double)emSize <= 0.0)
            throw new ArgumentException("Parameter 'emSize' is invalid");
        if (unit == 1)
            throw new ArgumentException("Parameter 'unit' cannot be Graphics.Display");

        if (!family.isStyleAvailable(newStyle))
            throw new ArgumentException("Font '" + family.name + "' does not support style '" +
                    EnumBase.getName(FontStyle.class, newStyle) + "'");

        this.unit = unit;
        this.charSet = charSet;
        this.bold = gdiVerticalFont;

        // size keeps the caller's value, and num is converted only when the unit is not already 2;
        // for example, unit 2 with 10 passes 10 straight through.
        this.size = emSize;
        double num = emSize;
        // the native font is sized in unit 2
        if (unit != 2)
            num = DefaultResolution.convertUnit(unit, 2, num);

        // getFontForStyle may fall back to the family's first font when no font matches the style,
        // and deriveSizeAndFlags is then given the converted size and the requested style.
        nativeFont = family.getFontForStyle(newStyle).deriveSizeAndFlags((float) num, newStyle);
        name = nativeFont.style;
    }

    /**
     * Throws ArgumentException after dispose; every style and metric query passes through here.
     */
    public AbstractFont getNativeFont() {

        if (disposed)
            throw new ArgumentException("Parameter is invalid");

        return nativeFont;
    }

    public boolean isBold() {
        return getNativeFont().isBold();
    }

    public int getStyle() {
        return getNativeFont().flags;
    }

    /**
     * Takes a value from the graphics object's getMiterLimit. It reconverts that value from unit 2
     * into the unit named by getTextContrast only when getTextContrast is neither 1 nor 2 and this
     * font's unit is neither 2 nor 0, then scales it through getHeightAtDpi.
     */
    public float getHeightIn(final Graphics graphics) {
        if (graphics == null)
            throw new ArgumentNullException("graphics");
        float num = graphics.getMiterLimit();
        int textContrast = graphics.getTextContrast();
        if (textContrast != 2 && textContrast != 1 && this.unit != 2 && this.unit != 0)
            num = (float)DefaultResolution.convertUnit(2, graphics.getTextContrast(), graphics.getMiterLimit());
        return getHeightAtDpi(num);
    }

    /**
     * Unit 3 is already points, so the stored size is returned without conversion: 12 in unit 3
     * gives exactly 12, and any other unit goes through convertUnit.
     */
    public float getSizeInPoints() {
        if (unit == 3) {
            return size;
        } else {
            return (float)DefaultResolution.convertUnit(unit, 3, size);
        }
    }

    /**
     * Multiplies three things: the size converted into unit 4, the family's em height over its
     * cell ascent for the current style, and n; the double cast keeps the division fractional.
     * With a converted size of 1, em height 2048, ascent 1854 and n of 96, the result is about
     * 1.105 times 96, roughly 106.
     */
    public float getHeightAtDpi(final float n) {
        final float num = (float) (family.getEmHeight(getStyle()) / (double) family.getCellAscent(getStyle()));
        return (float) (DefaultResolution.convertUnit(unit, 4, size) * num * n);
    }

    /** Italic is style bit 2, as in the style values callers build (bold 1, italic 2, underline 4). */
    public boolean isItalic() {
        return (getNativeFont().flags & 2) != 0;
    }

    public boolean isUnderline() {
        return (getNativeFont().flags & 4) != 0;
    }

    public float getSize() {
        return size;
    }

    /**
     * Rounds up at the default DPI, so a height of 13.2 becomes 14.
     */
    public int getHeight() {
        return (int) Math.ceil(getHeightAtDpi(DefaultResolution.getDpi()));
    }

    @Override
    public String toString() {
        return "[Font: Name=" + name + ", Size=" + this.size +
                ", Style=" + getStyle() + ", Units=" + this.unit + "]";
    }

    /**
     * Two fonts are equal exactly when their native fonts are equal, whatever their size and unit
     * fields hold; comparing with or on a disposed font throws.
     */
    @Override
    public final boolean equals(final Object o) {
        return o instanceof Font
                && getNativeFont().equals(((Font) o).getNativeFont());
    }

    @Override
    public final int hashCode() {
        return getNativeFont().hashCode();
    }

    /**
     * Object.clone is shallow, so the copy shares the family and native font objects and carries
     * over the disposed flag; disposing the copy only nulls the copy's own field.
     */
    @Override
    public Object deepClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

}
