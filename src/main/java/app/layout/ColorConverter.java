/*
 * Converts between WordML color text and Color2 values. parseColorValue matches the text once
 * against COLOR_PATTERN and tries the captured forms in a fixed order: theme expression, color
 * name, six hex digits without or with '#', then three-digit and one-digit short hex. formatColor
 * goes the other way. It treats alpha 239 as a tag for theme and window values whose kind sits in
 * the red channel, and writes theme values back in the syntax parseColorValue reads. Unrecognized
 * input in either direction throws IllegalStateException with a message from unknownWordMlType or
 * exportError.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.NumberFormats;

import app.chart2.*;
import app.codec2.*;

/**
 Color converter
 */
public final class ColorConverter
{
    /**
     * Group 2 is a whole theme expression, with its words in groups 3 and 4 and its number in 5.
     * Group 6 is bare six-digit hex and 8 a leading word. Groups 10 and 12 are the digits after
     * '#', and 13 is '#' plus one digit. Alternatives are tried left to right, so 'abcdef' is read
     * as hex, not as a name.
     */
    public static NameMatcher COLOR_PATTERN = new NameMatcher(
        "^((([a-z]+) ([a-z]+)\\((\\d+)\\))|([0-9a-f]{6})|(([a-z]+).*)|(#([0-9a-f]{6}).*)|(#([0-9a-f]{3}).*)|(#[0-9a-f]))$",
        66);

    /**
     * The first four names are theme bases and the last three modifiers; parseColorValue relies on
     * their positions.
     */
    public static final NameTable THEME_NAMES = new NameTable("fill", "lineOrFill", "line", "shadow", "darken", "lighten", "add");

    public static String unknownWordMlType(String type)
    {
        return StringUtils2.format("Unknown color type encountered during WordML import - {0}.", type);
    }

    public static Color2 parseColorValue(String value)
    {
        RegexMatcher matcher = new RegexMatcher(COLOR_PATTERN.compiled, value);

        String themeColor = matcher.getToken().group(2).text;
        String colorName = matcher.getToken().group(8).text;
        String colorWithoutPrefix = matcher.getToken().group(6).text;
        String colorWithPrefix = matcher.getToken().group(10).text;
        String shortColorWithPrefix = matcher.getToken().group(12).text;
        String moreShortColor = matcher.getToken().group(13).text;

        if (StringUtil.hasText(themeColor))
        {
            int r;
            // The case values follow the positions in THEME_NAMES, so 'fill' to 'shadow' map to
            // red 240 to 243, and a modifier name in this slot throws.
            switch (THEME_NAMES.lookupName(matcher.getToken().group(3).text))
            {
                case 0:
                    r = 240;
                    break;
                case 1:
                    r = 241;
                    break;
                case 2:
                    r = 242;
                    break;
                case 3:
                    r = 243;
                    break;
                default:
                    throw new IllegalStateException(unknownWordMlType(value));
            }

            int g;
            // 'darken', 'lighten' and 'add' become green 1 to 3; e.g. 'fill darken(40)' yields
            // Color2(239, 240, 1, 40), with 239 tagging it as a theme value.
            switch (THEME_NAMES.lookupName(matcher.getToken().group(4).text))
            {
                case 4:
                    g = 1;
                    break;
                case 5:
                    g = 2;
                    break;
                case 6:
                    g = 3;
                    break;
                default:
                    throw new IllegalStateException(unknownWordMlType(value));
            }

            int b = NumberFormats.parseIntTrimmed(matcher.getToken().group(5).text);

            return new Color2(239, r, g, b);
        }

        if (StringUtil.hasText(colorName))
        {
            // A few special names map to fixed colors before the named-color table is tried; an
            // unknown name falls back to Transparent rather than throwing.
            switch (colorName)
            {
                case "window":
                    return Color2.DefaultHighlight;
                case "windowText":
                    return Color2.Black;
                case "this":
                    return Color2.Transparent;
                default:
                    return NamedColorTable.namedColors.valueOf(colorName, Color2.Transparent);
            }
        }

        if (StringUtil.hasText(colorWithoutPrefix))
            return StyleValues.parseColor(colorWithoutPrefix);

        if (StringUtil.hasText(colorWithPrefix))
            return StyleValues.parseColor(colorWithPrefix);

        if (StringUtil.hasText(shortColorWithPrefix))
        {
            // Each digit is doubled, so '#abc' becomes 'aabbcc'.
            StringBuilder builder = new StringBuilder(/*Capacity = */6);
            for (int i = 0; i < shortColorWithPrefix.length(); i++)
            {
                char c = shortColorWithPrefix.charAt(i);
                builder.append(c);
                builder.append(c);
            }
            return StyleValues.parseColor(builder.toString());
        }

        if (StringUtil.hasText(moreShortColor))
        {
            StringBuilder builder = new StringBuilder(/*Capacity = */6);
            builder.append("0000");

            // Index 1 skips the '#' kept in group 13, so '#5' becomes '000055'.
            builder.append(moreShortColor.charAt(1));
            builder.append(moreShortColor.charAt(1));

            return StyleValues.parseColor(builder.toString());
        }

        throw new IllegalStateException(unknownWordMlType(value));
    }

    /**
     @param color The color value.
     @param encodeTheme Determines whether the short #rgb form is used when every channel consists of a doubled hexadecimal digit.
     @param uppercase Determines whether characters in the result should be converted to upper case.
     @return The WordML representation of the color: "this" for a transparent color, a theme or window name, a known color name or a
     hexadecimal string; null for the theme values that are not exported.
     */
    public static String formatColor(Color2 color, boolean encodeTheme, boolean uppercase)
    {
        if (color.isTransparent())
            return "this";

        // Red 240 to 243 with green 1 to 3 are written as theme text. Red 244 or 247, and red 1,
        // give null. Red 17 gives 'window', and anything else throws.
        if (color.alpha() == 239)
        {
            StringBuilder builder = new StringBuilder();
            if (color.getRed() >= 240)
            {
                switch (color.getRed())
                {
                    case 247:
                        return null;
                    case 240: // Theme color fill
                        builder.append("fill ");
                        break;
                    case 241: // Theme color lineOrFill
                        builder.append("lineOrFill ");
                        break;
                    case 242:
                        builder.append("line ");
                        break;
                    case 243:
                        builder.append("shadow ");
                        break;
                    case 244:
                        return null;
                    default:
                        throw new IllegalStateException(exportError(color));
                }

                switch (color.getGreen())
                {
                    case 1:
                        builder.append("darken");
                        break;
                    case 2:
                        builder.append("lighten");
                        break;
                    case 3:
                        builder.append("add");
                        break;
                    default:
                        throw new IllegalStateException(exportError(color));
                }

                // The blue channel holds the modifier amount, written in parentheses, e.g. '(40)'.
                builder.append(StringUtils2.format("({0})", color.getBlue()));
            }
            else
            {
                switch (color.getRed())
                {
                    case 17: // Exported as a window color.
                        builder.append("window");
                        break;
                    case 1:
                        return null;
                    default:
                        throw new IllegalStateException(exportError(color));
                }
            }

            return builder.toString();
        }

        // A color found in the name table is written as that name, ahead of both hex forms.
        String knownColorName = NamedColorTable.namedColors.nameOf(color, "");
        if (!"".equals(knownColorName))
            return knownColorName;

        // The short form needs full alpha and equal high and low hex digits in every channel; e.g.
        // channels 0x11, 0x22, 0x33 give '#123'.
        if (encodeTheme && color.alpha() == 255 && isDoubleNibble(color.getRed()) && isDoubleNibble(color.green()) && isDoubleNibble(color.blue()))
        {
            // Returning a short form.
            return StringUtils2.format("#{0}{1}{2}",
                NumberFormats.formatIntPlain(color.getRed() % 16),
                NumberFormats.formatIntPlain(color.getGreen() % 16),
                NumberFormats.formatIntPlain(color.getBlue() % 16));
        }

        String result = StringUtils2.format("#{0}{1}{2}",
            NumberFormats.formatHex2Unpadded(color.getRed()),
            NumberFormats.formatHex2Unpadded(color.getGreen()),
            NumberFormats.formatHex2Unpadded(color.getBlue()));

        return uppercase ? result.toUpperCase() : result;
    }

    public static boolean isDoubleNibble(int b)
    {
        // True when both hex digits match: 0x77 (119) gives 7 and 7, while 0x78 (120) gives 7 and
        // 8.
        return b / 16 == b % 16;
    }

    public static String exportError(Color2 color)
    {
        return StringUtils2.format("Unknown color type encountered during WordML export - {0}.", color.toString());
    }

    /**
     Converts a color value into a WordML color string, using the short form where possible.
     */
    public static String toWordMlString(Color2 color)
    {
        return formatColor(color, true, false);
    }

    /** The VML writers' name for {@link #toWordMlString}. */
    public static String toColorString(Color2 color)
    {
        return toWordMlString(color);
    }
}
