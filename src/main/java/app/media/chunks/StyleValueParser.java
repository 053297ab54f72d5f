/*
 * Scans a style value string with one shared cursor, pos, which every parse method advances past
 * what it reads, so callers chain calls such as parseNumber then parseIdent to read a number and
 * its unit suffix. applyProperty drives the main path: it reads either a hash-prefixed hex color
 * or a keyword with optional parenthesised arguments, writes the result into the first
 * ParagraphFormat, may copy from one of the other four formats, and then applies an optional
 * second keyword as a modifier. The numeric helpers turn decimal text into floats, converting unit
 * suffixes to points or reading percentage and divided-integer forms.
 */
package app.media.chunks;

import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.OverflowException;

import app.chart2.ParagraphFormat;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.ValueConverter;
import xml.namespace.writer.XmlValues;

public final class StyleValueParser
{
    /**
     * The text being scanned; it may be null, in which case end is 0.
     */
    public final String value;
    /**
     * Exclusive upper bound for pos; every scanning loop tests pos < end before reading a
     * character.
     */
    public final int end;
    /**
     * Shared cursor, starting at 0; each parse method leaves it just past the last character it
     * consumed, so the next call continues from there.
     */
    public int pos;

    // *** Properties ***

    public int getRemaining()
    {
        // Characters not yet consumed; a fresh parser over "12pt" reports 4, and 2 after
        // parseNumber.
        return end - pos;
    }

    // *** Object ***

    public StyleValueParser(String value)
    {
        this.value = value;
        // A null string gives end 0, so the scanning loops stop before ever reading value.
        this.end = 0 + (value != null ? value.length() : 0);
    }

    /**
     * Parses one style value into sub1; input that is empty or only whitespace leaves sub1
     * untouched. The other four formats are only read, as copy sources for the fill and line
     * keywords, and are used only when non-null with a style type other than -1.
     */
    public final void applyProperty(ParagraphFormat sub1, ParagraphFormat sub2, ParagraphFormat sub3, ParagraphFormat sub4, ParagraphFormat szCssBoxFill)
    {
        // Every character at or below 0x20, control characters included, counts as whitespace here
        // and in the other skip loops.
        while (pos < end && value.charAt(pos) <= (char)0x20)
            pos += 1;
        if (pos >= end)
            return;
        char firstChar = value.charAt(pos);
        switch (firstChar)
        {
            // Hex form: only hex digits are consumed, so anything after them is left unread and no
            // modifier keyword is applied on this path.
            case (char)0x23:
                sub1.setMarginLeft(0);
                pos += 1;
                int startPos = pos;
                while (pos < end && (value.charAt(pos) >= (char)0x30 &&
                    value.charAt(pos) <= (char)0x39 || value.charAt(pos) >=
                    (char)0x61 && value.charAt(pos) <= (char)0x66 ||
                    value.charAt(pos) >= (char)0x41 && value.charAt(pos) <= (char)0x46))
                    pos += 1;
                // Up to three digits are the short form: each nibble is doubled into a byte, so
                // #f80 gives 0xF80 and then 255, 136 and 0 for the three setters.
                if (pos - startPos <= 3)
                {
                    int color3 = ValueConverter.parseBase(StringUtils.substring
                        (value, startPos, pos - startPos), 16);
                    sub1.setBullet((byte)(((color3 & 0xf00) >> 8) * 16 +
                        ((color3 & 0xf00) >> 8)));
                    sub1.setUnderlineStyle((byte)(((color3 & 240) >> 4) *
                        16 + ((color3 & 240) >> 4)));
                    sub1.setItalic((byte)((color3 & 15) * 16 + (color3 & 15)));
                }
                else
                {
                    // Four to six digits are read as one number and stored through setColorIndex;
                    // #336699 becomes 0xFF336699 because the OR sets the top eight bits.
                    if (pos - startPos <= 6)
                    {
                        String hex = StringUtils.substring(value, startPos,
                            pos - startPos);
                        long color6;
                        if (hex == null)
                        {
                            color6 = 0L;
                        }
                        else
                        {
                            String[] hexRef = { hex };
                            ValueConverter.stripRadixPrefix(hexRef, 16);
                            String digits = hexRef[0];
                            if (digits.startsWith("-"))
                                throw new OverflowException();
                            try
                            {
                                color6 = Long.parseLong(digits.startsWith("+")
                                    ? digits.substring(1) : digits, 16);
                            }
                            catch (NumberFormatException e)
                            {
                                throw new FormatException(e.getMessage());
                            }
                        }
                        sub1.setColorIndex((Integer)Color2.toObject(Color2
                            .fromInt((int)(color6 | 0xFF000000L))));
                    }
                    else
                    {
                        // More than six hex digits are not parsed; all three components are reset
                        // to 0 instead.
                        sub1.setBullet((byte)0);
                        sub1.setUnderlineStyle((byte)0);
                        sub1.setItalic((byte)0);
                        break;
                    }
                }
                break;
            default:
                // Keyword form: the name is lowercased before the lookup, so RGB and rgb both
                // match.
                String identLower = StringUtils.toLowerInvariant(parseIdent
                    ());
                String[] args = parseArgs();
                // A missing parenthesised list gives an empty array, so rgb with no arguments sets
                // all three components to 0; when a list was read, parseArgs stops on the closing
                // parenthesis and this step moves past it.
                if (args == null)
                    args = new String[0];
                else if (pos < end)
                    pos += 1;
                // unknown names and unusable fill/line references fall back to black (7)
                switch (keywords.indexOf(identLower))
                {
                    case 0:
                        // Each of up to three arguments becomes one component; missing ones
                        // default to 0 and arguments past the third are ignored.
                        sub1.setMarginLeft(0);
                        sub1.setBullet((0 < args.length ? XmlValues.toByte(
                            args[0]) : (byte)0));
                        sub1.setUnderlineStyle((1 < args.length ? XmlValues
                            .toByte(args[1]) : (byte)0));
                        sub1.setItalic((2 < args.length ? XmlValues.toByte(args[2
                            ]) : (byte)0));
                        break;
                    case 1:
                        // The fill and line cases copy the whole source format only when it is
                        // present and has a style type other than -1.
                        if (sub2 != null && sub2.getStyleType() != -1)
                            sub1.copyFrom(sub2);
                        else
                            sub1.setIndent(7);
                        break;
                    case 2:
                        if (sub3 != null && sub3.getStyleType() != -1)
                            sub1.copyFrom(sub3);
                        else
                            sub1.setIndent(7);
                        break;
                    case 3:
                        if (sub4 != null && sub4.getStyleType() != -1)
                            sub1.copyFrom(sub4);
                        else
                            sub1.setIndent(7);
                        break;
                    case 4:
                        if (szCssBoxFill != null && szCssBoxFill.getStyleType() != -1)
                            sub1.copyFrom(szCssBoxFill);
                        else
                            sub1.setIndent(7);
                        break;
                    case 5:
                        // lineorfill tries the line source before the fill source; fillthenline in
                        // case 6 tries them in the opposite order.
                        if (sub4 != null && sub4.getStyleType() != -1)
                            sub1.copyFrom(sub4);
                        else if (sub2 != null && sub2.getStyleType() != -1)
                            sub1.copyFrom(sub2);
                        else
                            sub1.setIndent(7);
                        break;
                    case 6:
                        if (sub2 != null && sub2.getStyleType() != -1)
                            sub1.copyFrom(sub2);
                        else if (sub4 != null && sub4.getStyleType() != -1)
                            sub1.copyFrom(sub4);
                        else
                            sub1.setIndent(7);
                        break;
                    case 8:
                        // Named keywords from silver onward each store a fixed value through
                        // setIndent; black has no case of its own and reaches the default.
                        sub1.setIndent(122);
                        break;
                    case 9:
                        sub1.setIndent(50);
                        break;
                    case 10:
                        sub1.setIndent(136);
                        break;
                    case 11:
                        sub1.setIndent(80);
                        break;
                    case 12:
                        sub1.setIndent(113);
                        break;
                    case 13:
                        sub1.setIndent(112);
                        break;
                    case 14:
                        sub1.setIndent(45);
                        break;
                    case 15:
                        sub1.setIndent(51);
                        break;
                    case 16:
                        sub1.setIndent(76);
                        break;
                    case 17:
                        sub1.setIndent(97);
                        break;
                    case 18:
                        sub1.setIndent(138);
                        break;
                    case 19:
                        sub1.setIndent(95);
                        break;
                    case 20:
                        sub1.setIndent(9);
                        break;
                    case 21:
                        sub1.setIndent(130);
                        break;
                    case 22:
                        sub1.setIndent(2);
                        break;
                    default:
                        sub1.setIndent(7);
                        break;
                }
                while (pos < end && value.charAt(pos) <= (char)0x20)
                    pos += 1;
                // An optional bracketed list of decimal numbers may follow; each pass skips one
                // character (the bracket or a separator) and reads one run of digits, and the loop
                // ends with pos on the closing bracket or at end.
                if (pos < end && value.charAt(pos) == (char)0x5B)
                {
                    ResizableArray<Integer> colors = new
                        ResizableArray<Integer>();
                    while (pos < end && value.charAt(pos) != (char)0x5D)
                    {
                        pos += 1;
                        for (; pos < end && value.charAt(pos) <=
                            (char)0x20; pos += 1)
                            continue;
                        startPos = pos;
                        while (pos < end && (value.charAt(pos) != (char
                            )0x2C && (value.charAt(pos) >= (char)0x30 &&
                            value.charAt(pos) <= (char)0x39) && value
                            .charAt(pos) != (char)0x5D))
                            pos += 1;
                        colors.appendItem(ValueConverter
                            .parseInt32(StringUtils.substring(
                            value, startPos, pos - startPos)));
                    }
                    ArrayHelper.toIntArray(colors);
                }
                // A second keyword, read only if text remains, acts as a modifier; only its first
                // argument is used, and a name with no case here changes nothing.
                if (pos < end)
                {
                    String identLower2 = StringUtils.toLowerInvariant(
                        parseIdent());
                    String[] args2 = parseArgs();
                    if (identLower2.length() > 0)
                    {
                        String arg = args2 != null && args2.length > 0 ? args2[0] : null;
                        Color2 color = new Color2();
                        switch (keywords.indexOf(identLower2))
                        {
                            // gray and invert each add one fixed entry to the bullet style list.
                            case 9:
                                sub1.getBulletStyle().add(4);
                                break;
                            case 29:
                                sub1.getBulletStyle().add(3);
                                break;
                            case 23:
                            case 24:
                                // Weights are the argument divided by 255 and clamped to 0..1,
                                // defaulting to 0.6 without an argument; darken(128) gives about
                                // 0.502.
                                float shadeWeight = arg != null ? ArrayHelper
                                    .clampFloat(XmlValues.toNumber(arg) / (float
                                    )255, 0, 1) : 0.6F;
                                sub1.getBulletStyle().addPointWithWeight(1,
                                    shadeWeight);
                                break;
                            case 25:
                            case 26:
                                float sumWeight = arg != null ? ArrayHelper
                                    .clampFloat(XmlValues.toNumber(arg) / (float
                                    )255, 0, 1) : 0.6F;
                                // add and subtract record the same weight at three points of the
                                // bullet style.
                                sub1.getBulletStyle().addPointWithWeight(18,
                                    sumWeight);
                                sub1.getBulletStyle().addPointWithWeight(21,
                                    sumWeight);
                                sub1.getBulletStyle().addPointWithWeight(24,
                                    sumWeight);
                                break;
                            case 28:
                            {
                                // Each channel of the current color index becomes 0 below the
                                // threshold and 255 at or above it; with the default 128, a
                                // channel of 200 becomes 255 and 100 becomes 0. The & 255 keeps
                                // components in 0..255.
                                int threshold = arg != null ? ArrayHelper
                                    .clampInt(XmlValues.toNumber(arg), 0, 255) :
                                    128;
                                Color2.fromObject(sub1.getColorIndex()).
                                    copyTo(color);
                                sub1.setColorIndex((Integer)Color2
                                    .toObject(Color2.fromRgb(
                                    (color.getRed() & 255) < threshold
                                    ? 0 : 255, (color.getGreen() & 255) <
                                    threshold ? 0 : 255, (color.getBlue()
                                    & 255) >= threshold ? 255 : 0).copy()));
                                break;
                            }
                            case 27:
                            {
                                // Each channel is subtracted from the argument, which defaults to
                                // 255, so a channel of 200 becomes 55 when no argument is given.
                                int t2 = arg != null ? ArrayHelper
                                    .clampInt(XmlValues.toNumber(arg), 0, 255) :
                                    255;
                                Color2.fromObject(sub1.getColorIndex()).
                                    copyTo(color);
                                sub1.setColorIndex((Integer)Color2
                                    .toObject(Color2.fromRgb(t2 - (
                                    color.getRed() & 255), t2 - (color
                                    .getGreen() & 255), t2 - (color.
                                    getBlue() & 255)).copy()));
                                break;
                            }
                            case 30:
                            {
                                // Each channel moves by 128 and wraps within 0..255, so 100
                                // becomes 228 and 200 becomes 72.
                                Color2.fromObject(sub1.getColorIndex()).
                                    copyTo(color);
                                sub1.setColorIndex((Integer)Color2
                                    .toObject(Color2.fromRgb((color.getRed()
                                    & 255) < 128 ? (color.getRed() & 255)
                                    + 128 : (color.getRed() & 255) - 128,
                                    (color.getGreen() & 255) < 128 ? (
                                    color.getGreen() & 255) + 128 : (
                                    color.getGreen() & 255) - 128, (
                                    color.getBlue() & 255) < 128 ? (
                                    color.getBlue() & 255) + 128 : (
                                    color.getBlue() & 255) - 128).copy()
                                    ));
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }

    public final char nextChar()
    {
        // Returns the next character and advances, or returns 0xFFFF without advancing once the
        // input is used up.
        return pos < end ? value.charAt(pos++) : (char)65535;
    }

    public final void skipWhitespace()
    {
        while (pos < end && value.charAt(pos) <= (char)0x20)
            pos += 1;
    }

    /**
     * Reads an optional sign, integer digits and an optional fraction, with no exponent. It
     * returns NaN when only whitespace remains, and defaultValue when no digit or point follows
     * any sign; on that path pos stays after the sign and whitespace.
     */
    public final float parseNumber(float defaultValue)
    {
        while (pos < end && value.charAt(pos) <= (char)0x20)
            pos += 1;
        if (pos >= end)
            return Float.NaN;
        int sign;
        if (value.charAt(pos) == (char)0x2D)
        {
            pos += 1;
            sign = -1;
            // Whitespace is allowed between the sign and the digits, so "- 3" reads as -3.
            while (pos < end && value.charAt(pos) <= (char)0x20)
                pos += 1;
        }
        else if (value.charAt(pos) == (char)0x2B)
        {
            do
            {
                pos += 1;
            }
            while (pos < end && value.charAt(pos) <= (char)0x20);
            sign = 1;
        }
        else
        {
            sign = 1;
        }
        if (pos >= end)
            return defaultValue;
        // A leading point is accepted, so ".5" gives 0.5; "1e3" stops at e and returns 1, leaving
        // "e3" for parseIdent.
        if (value.charAt(pos) >= (char)0x30 && value.charAt(pos) <=
            (char)0x39 || value.charAt(pos) == (char)0x2E)
        {
            float val = 0;
            while (pos < end && value.charAt(pos) >= (char)0x30 &&
                value.charAt(pos) <= (char)0x39)
            {
                // The char is promoted to float, so subtracting 48 yields the digit value.
                val = val * 10 + value.charAt(pos++) - 48F;
            }
            if (pos < end && value.charAt(pos) == (char)0x2E)
            {
                pos += 1;
                float step = 0.1F;
                while (pos < end && value.charAt(pos) >= (char)0x30 &&
                    value.charAt(pos) <= (char)0x39)
                {
                    // Each fractional digit is weighted by a step that shrinks tenfold, so "1.25"
                    // adds 0.2 and then 0.05.
                    val += (float)(value.charAt(pos++) - (char)0x30) *
                        (step);
                    step /= 10;
                }
            }
            return val * sign;
        }
        return defaultValue;
    }

    /**
     * Reads a number and a unit suffix and returns points; NaN from parseNumber is returned at
     * once without reading a suffix. The suffix is matched exactly as parsed, without lowercasing,
     * and no suffix, or one with no case, leaves the number as read. Each case from pt through emu
     * negates the result, so "2in" yields -144.
     */
    public final float parseSignedPoints()
    {
        float val = parseNumber(Float.NaN);
        if (app.wmf.math.ValueConverter.isFloatNaN(val))
            return val;
        String ident = parseIdent();
        switch (keywords.indexOf(ident))
        {
            case 31:
                val = -val;
                break;
            case 33:
                val = -val * 72 / 96;
                break;
            case 34:
                val = -val * 72;
                break;
            case 35:
                val = -val * 72 / 2.54F;
                break;
            case 36:
                val = -val * 72 / 25.4F;
                break;
            case 37:
                val = -val * 72 / 90;
                break;
            case 38:
                val = -val * 12;
                break;
            case 39:
                val = -val / (float)12700;
                break;
            case 40:
                val /= 100;
                break;
        }
        return val;
    }

    /**
     * Converts with the same factors as parseSignedPoints but keeps the sign, so "96px" gives 72
     * and "1in" gives 72; a pt suffix or none leaves the number unchanged.
     */
    public final float parsePoints()
    {
        float val = parseNumber(Float.NaN);
        if (app.wmf.math.ValueConverter.isFloatNaN(val))
            return val;
        String ident = parseIdent();
        switch (keywords.indexOf(ident))
        {
            case 33:
                val = val * 72 / 96;
                break;
            case 34:
                val *= 72;
                break;
            case 35:
                val = val * 72 / 2.54F;
                break;
            case 36:
                val = val * 72 / 25.4F;
                break;
            case 37:
                val = val * 72 / 90;
                break;
            case 38:
                val *= 12;
                break;
            case 39:
                val = val / (float)12700;
                break;
        }
        return val;
    }

    /**
     * Skips whitespace, then consumes ASCII letters, digits and underscores; it returns an empty
     * string when none follow, which callers test by length. Other characters such as % or a
     * bracket stop it.
     */
    public final String parseIdent()
    {
        while (pos < end && value.charAt(pos) <= (char)0x20)
            pos += 1;
        int startPos = pos;
        while (pos < end && (value.charAt(pos) >= (char)0x41 && value
            .charAt(pos) <= (char)0x5A || value.charAt(pos) >= (char)
            0x61 && value.charAt(pos) <= (char)0x7A || value.charAt(pos) >=
            (char)0x30 && value.charAt(pos) <= (char)0x39 || value
            .charAt(pos) == (char)0x5F))
        {
            pos += 1;
        }
        return StringUtils.substring(value, startPos, pos - startPos);
    }

    /**
     * Reads unsigned decimal text in one of three forms: digits followed by f or F are divided by
     * 65536 ("32768f" gives 0.5), a trailing % divides by 100 ("50%" gives 0.5), and otherwise the
     * plain value is returned. NaN means nothing was consumed.
     */
    public final float parseFloatOrPercent()
    {
        while (pos < end && value.charAt(pos) <= (char)0x20)
            pos += 1;
        int startPos = pos;
        int intVal = 0;
        double fracVal = 0;
        while (pos < end && value.charAt(pos) >= (char)0x30 && value
            .charAt(pos) <= (char)0x39)
        {
            intVal = intVal * 10 + (value.charAt(pos++) - (char)0x30);
        }
        if (pos < end)
        {
            // The f suffix is checked before any fraction, so it applies only straight after
            // integer digits; in "1.5f" the f is left unread and 1.5 is returned.
            if (startPos < pos && (value.charAt(pos) == (char)0x66 ||
                value.charAt(pos) == (char)0x46))
            {
                pos += 1;
                return intVal / (float)65536;
            }
            if (value.charAt(pos) == (char)0x2E)
            {
                pos += 1;
                double step = 0.10000000149011612;
                while (pos < end && value.charAt(pos) >= (char)0x30 &&
                    value.charAt(pos) <= (char)0x39)
                {
                    fracVal += (value.charAt(pos++) - (char)0x30) * step;
                    step /= 10;
                }
            }
        }
        // The % test needs at least one consumed character, so a bare % yields NaN and is left
        // unread.
        if (startPos < pos && pos < end && value.charAt(pos) ==
            (char)0x25)
        {
            pos += 1;
            return (float)((intVal + fracVal) / 100);
        }
        if (pos == startPos)
            return Float.NaN;
        return (float)(intVal + fracVal);
    }

    /**
     * Reads a parenthesised, comma-separated list, returning null and consuming only whitespace
     * when the next character is not '('. Each entry runs to the next comma or ')', so an inner
     * ')' ends the list; pos is left on the closing ')', which the caller must step over, or at
     * end if the list is unclosed.
     */
    public final String[] parseArgs()
    {
        while (pos < end && value.charAt(pos) <= (char)0x20)
            pos += 1;
        if (pos >= end || value.charAt(pos) != (char)0x28)
            return null;
        ResizableArray<String> result = new ResizableArray<String>();
        while (pos < end && value.charAt(pos) != (char)0x29)
        {
            // Steps over the '(' on the first pass and over the separating comma on later passes.
            pos += 1;
            for (; pos < end && value.charAt(pos) <= (char)0x20; pos += 1)
                continue;
            int startPos = pos;
            while (pos < end && value.charAt(pos) != (char)0x2C && value
                .charAt(pos) != (char)0x29)
            {
                pos += 1;
            }
            int endPos;
            // Moves endPos back from the separator; together with the +1 in the length below,
            // "(10,20)" yields "10" and "20".
            for (endPos = pos; startPos < endPos && (value.charAt(endPos -
                1) < (char)0x30 || endPos >= end || value.charAt(endPos) == (char)0x2C ||
                value.charAt(endPos) == (char)0x29); endPos -= 1)
                continue;
            result.appendItem(StringUtils.substring(value, startPos, endPos -
                startPos + 1));
        }
        return result.toArray(new String[0]);
    }

    // *** Static Fields ***

    public static final AttributeNames keywords = new
        AttributeNames(
        "rgb",
        "fill",
        "fillback",
        "line",
        "lineback",
        "lineorfill",
        "fillthenline",
        "black",
        "silver",
        "gray",
        "white",
        "maroon",
        "red",
        "purple",
        "fuchsia",
        "green",
        "lime",
        "olive",
        "yellow",
        "navy",
        "blue",
        "teal",
        "aqua",
        "darken",
        "lighten",
        "add",
        "subtract",
        "reversesubtract",
        "blackwhite",
        "invert",
        "invert128",
        "pt",
        "",
        "px",
        "in",
        "cm",
        "mm",
        "em",
        "pc",
        "emu",
        "%");
}
