/*
 * Defines a fixed registry of list label styles, built once in the static block, where each
 * factory call also adds the new style to allStyles. A style is chosen either from a font's name
 * and charset or from a list tag name and an indent level. Bullet styles cycle through disc,
 * circle and square by level.
 */
package app.layout;

import app.codec2.NameTable;
import app.chart2.ByteUtil;

import java.util.ArrayList;

/// Represents the style of the label that is assigned to a list item.
///
public final class ListStyleType
{
    // region Fields

    public static ArrayList<ListStyleType> allStyles = new ArrayList<>();

    /**
     * These are the bullet styles; createSymbolStyle gives each one a bullet glyph, a font family
     * and kind 23.
     */
    public static ListStyleType circle;
    public static ListStyleType disc;
    public static ListStyleType square;
    public static ListStyleType decimal;
    public static ListStyleType decimalLeadingZero;
    public static ListStyleType lowerLatin;
    public static ListStyleType upperLatin;
    public static ListStyleType lowerRoman;
    public static ListStyleType upperRoman;

    public String bullet;
    public int code;
    public String cssType;
    public String fontFamily;
    /**
     * True only for the three bullet styles, whose bullet and fontFamily are set; numbered styles
     * get empty strings for both.
     */
    public boolean glyphBased;
    public int kind;
    public String name;

    // endregion

    // region Constructors

    public ListStyleType(
        String name,
        boolean glyphBased,
        String cssType,
        int code,
        int kind,
        String bullet,
        String fontFamily)
    {
        this.name = name;
        this.glyphBased = glyphBased;
        this.cssType = cssType;
        this.code = code;
        this.kind = kind;
        this.bullet = bullet;
        this.fontFamily = fontFamily;
    }

    // endregion

    // region Static Methods

    public static ListStyleType fromIndex(int value)
    {
        // Picks a style by remainder: 0 gives disc, 4 gives circle (4 % 3 = 1) and 5 gives square.
        // A negative value gives a negative remainder and so returns null.
        switch (value % 3)
        {
            case 0:
                return disc;
            case 1:
                return circle;
            case 2:
                return square;
        }
        return null;
    }

    static
    {
        circle = createSymbolStyle("circle", "circle", 1, "o", "Courier New");
        disc = createSymbolStyle("disc", "disc", 0, "\uf0b7", "Symbol");
        square = createSymbolStyle("square", "square", 2, "\uf0a7", "Wingdings");

        decimal = createStyle("decimal", "1", 6, 0);
        decimalLeadingZero = createStyle("decimal-leading-zero", "1", 6, 22);

        lowerLatin = createStyle("lower-latin", "a", 11, 4);
        upperLatin = createStyle("upper-latin", "A", 9, 3);

        lowerRoman = createStyle("lower-roman", "i", 12, 2);
        upperRoman = createStyle("upper-roman", "I", 8, 1);

        // These four go only into allStyles, since no static field keeps them; the greek ones have
        // an empty cssType.
        createStyle("lower-alpha", "a", 11, 4);
        createStyle("upper-alpha", "A", 9, 3);
        createStyle("lower-greek", "", 11, 4);
        createStyle("upper-greek", "", 9, 3);
    }

    public static ListStyleType resolveFor(Font font)
    {
        // Indexes 2 to 4 of the table are the bullet glyph strings, so a font whose name matches
        // one of them maps straight to that bullet style.
        final int standardStyle = standardListStyles.indexOf(font.getName());
        ListStyleType style = null;
        switch (standardStyle)
        {
            case 2:
                style = disc;
                break;

            case 3:
                style = circle;
                break;

            case 4:
                style = ListStyleType.square;
                break;

            default:
                // Charset 23 matches the kind given to symbol styles; with it or with 255, the
                // bullet is picked by base level through fromIndex.
                if (font.getCharset() == 23 || font.getCharset() == 255)
                    style = fromIndex(font.getBaseLevel());
                break;
        }

        if (style != null)
            return style;

        // These charset cases equal the kind codes given to the numbered styles in the static
        // block, so 3 gives upperLatin and 22 gives decimalLeadingZero; any unmatched charset
        // falls back to decimal.
        switch (font.getCharset())
        {
            case 3:
                return upperLatin;

            case 4:
                return lowerLatin;

            case 1:
                return upperRoman;

            case 2:
                return lowerRoman;

            case 22:
                return decimalLeadingZero;

            case 0:
            case 5:
            case 6:
            case 7:
                return decimal;
        }
        return decimal;
    }

    public static ListStyleType createStyle(String name, String cssType, int code, int kind)
    {
        final ListStyleType result = new ListStyleType(name, false, cssType, code, kind, "", "");
        ByteUtil.addToList(allStyles, result);
        return result;
    }

    public static ListStyleType createSymbolStyle(
        String name,
        String cssType,
        int code,
        String bullet,
        String fontFamily)
    {
        // Kind 23 is the same value resolveFor tests on a font's charset to choose a bullet style.
        final ListStyleType result = new ListStyleType(name, true, cssType, code, 23, bullet, fontFamily);
        ByteUtil.addToList(allStyles, result);
        return result;
    }

    public static ListStyleType fromTypeName(String typeName, int indentLevel)
    {
        // Index 0 ("ol") gives decimal and index 1 ("ul") gives a bullet chosen by indent level;
        // any other index, including the glyph entries, gives null.
        final int standardStyle = standardListStyles.indexOf(typeName);
        switch (standardStyle)
        {
            case 0:
                return decimal;

            case 1:
                return fromIndex(indentLevel);
        }
        return null;
    }

    // endregion

    // region Lookup Tables

    // Entries 0-1 are list tag names, entries 2-4 are bullet glyphs.
    public static final NameTable standardListStyles = new NameTable("ol", "ul", "\uF0B7", "o", "\uF0A7");

    // endregion
}
