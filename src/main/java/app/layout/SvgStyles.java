/*
 * Parses SVG attribute and style values into numbers, lengths in points, opacities, percentages
 * and transform matrices. Regex patterns pull numbers, lengths with units, and transform functions
 * out of the text. A single name table maps property names, unit suffixes and transform names to
 * the integer codes that the switch statements test. Lengths are converted to points, and pixel
 * values go through pixelsToPoints. Problems are reported through the context's reportError when a
 * context is given.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.ItemList;
import app.codec2.Matrix2;
import app.codec2.NameMatcher;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

import static app.codec2.MathUtil2.clamp;
import static app.codec2.MathUtil2.approxEqual;
import static app.codec2.MathUtil2.isInfinite;
import static app.codec2.MathUtil2.isNaNValue;
import static app.codec2.NumberFormats.parseDouble;
import static app.codec2.NumberFormats.parseDoubleSafe;
import static app.codec2.FontUtils.pixelsToPoints;

/** Helper methods to decode values from SVG properties. */
public final class SvgStyles
{
    /**
     * Group 1 captures the function name and group 2 captures the text between its parentheses.
     */
    public static NameMatcher TRANSFORM_PATTERN = new NameMatcher(
            "(matrix|translate|scale|rotate|skewX|skewY)\\(([^\\(\\)]+)\\)", 0);
    /**
     * Matches signed decimals with an optional exponent. A leading plus sign is not matched, so in
     * "+5" only "5" is found.
     */
    public static NameMatcher NUMBER_PATTERN = new NameMatcher(
            "-?((\\d+(\\.\\d+)?)|(\\.\\d+))([eE][-+]?[0-9]+)?", 0);
    /**
     * Group 1 holds the whole number and group 6 holds the unit. The ^ and $ anchors require the
     * value to be exactly one length.
     */
    public static NameMatcher LENGTH_PATTERN = new NameMatcher(
            "^((-?(\\.\\d+))|(-?\\d+(\\.\\d+)?))(em|ex|px|in|cm|mm|pt|pc|%)?$", 0);

    static final int AL_WIDTH = 0;
    static final int AL_MIN_WIDTH = 1;
    static final int AL_HEIGHT = 2;
    static final int AL_MIN_HEIGHT = 3;
    static final int AL_PERCENT = 4;
    static final int AL_PIXELS = 5;
    static final int AL_INCHES = 6;
    static final int AL_CENTIMETERS = 7;
    static final int AL_MILLIMETERS = 8;
    static final int AL_POINTS = 9;
    static final int AL_PICAS = 10;
    static final int AL_EM = 11;
    static final int AL_NONE = 12;
    private static final int AL_MATRIX = 13;
    private static final int AL_TRANSLATE = 14;
    private static final int AL_SCALE = 15;
    private static final int AL_ROTATE = 16;
    private static final int AL_SKEW_X = 17;
    private static final int AL_SKEW_Y = 18;
    private static final int AL_EX = 19;

    /**
     * Each entry's position is its code, so this order must stay in step with the AL_ constants
     * above.
     */
    public static final NameTable LENGTH_UNITS = new NameTable(
            "width", "min-width", "height", "min-height", //0-3
            "%", "px", "in", "cm", "mm", "pt", "pc", "em", "", //4-12
            "matrix", "translate", "scale", "rotate", "skewX", "skewY", //13-18
            "ex"); //19

    /**
     * Numbers are pulled out in order, whatever separates them. For example, "10,-5 3e2" gives
     * [10, -5, 300].
     */
    public static double[] parseDoubles(String value)
    {
        ItemList matches = NUMBER_PATTERN.findAll(value);
        double[] out = new double[matches.getCount()];
        for (int i = 0; i < out.length; i++)
            out[i] = parseDoubleSafe(matches.getEntry(i).group());
        return out;
    }

    /**
     * Unlike parseFloats, this converts each number from pixels to points.
     */
    public static float[] parseFloatsScaled(String value)
    {
        double[] numbers = parseDoubles(value);
        float[] result = new float[numbers.length];

        for (int i = 0; i < numbers.length; i++)
            result[i] = (float)pixelsToPoints(numbers[i]);

        return result;
    }

    public static float[] parseFloats(String value)
    {
        double[] numbers = parseDoubles(value);
        float[] result = new float[numbers.length];

        for (int i = 0; i < numbers.length; i++)
            result[i] = (float)numbers[i];

        return result;
    }

    public static void applyWidthAndHeight(DocumentContext3 context, SvgNode element)
    {
        // Each field gets the resolved value of its named property, with 0 as the fallback. Width
        // then takes the larger of the width and min-width results, and height the larger of the
        // height and min-height results.
        element.minX = resolveLength(context, element, "width", 0);
        element.minY = resolveLength(context, element, "min-width", 0);
        element.maxX = resolveLength(context, element, "height", 0);
        element.maxY = resolveLength(context, element, "min-height", 0);
        element.width = Math.max(element.minY, element.minX);
        element.height = Math.max(element.maxY, element.maxX);
    }

    public static float getOpacity(SvgNode element, String name)
    {
        // 'opacity' also applies to properties such as 'stop-opacity', so the
        // smaller of both values is used.
        boolean isset1 = false;
        // A NaN result means the property is unset, so that value takes no part in the result.
        double value1 = element.computedStyle.getNumber("opacity");
        isset1 = !isNaNValue(value1);

        if (isset1)
            value1 = clamp(value1, 0, 1);

        boolean isset2 = false;
        double value2 = element.computedStyle.getNumber(name);
        isset2 = !isNaNValue(value2);

        if (isset2)
            value2 = clamp(value2, 0, 1);

        // For example, opacity 0.5 and stop-opacity 0.8 give 0.5. When neither is set, NaN is
        // returned.
        if (isset1 && isset2)
            return Math.min((float)value2, (float)value1);

        if (isset2)
            return (float)value2;

        if (isset1)
            return (float)value1;

        return Float.NaN;
    }

    /** Given a length value which can be expressed in %, convert to absolute
     based on length of reference line. */
    public static double resolveLength(
        DocumentContext3 context,
        SvgNode element,
        String name,
        double defaultValue)
    {
        PositionedElement value = element.computedStyle.getProperty(name);

        // An absent property returns the default. Percentages are resolved only when a context is
        // given.
        if (value == null)
            return defaultValue;

        if (context == null)
        {
            // Called in a context when document is not known. Can be only a simple length,
            // as % cannot be resolved in this case.
            double result = element.computedStyle.getLength(name);
            return isNaNValue(result) == false ? (float)result : defaultValue;
        }

        // Unit code 5 marks a percentage
        if (value.origin.first().type != 5)
        {
            double result = element.computedStyle.getLength(name);

            if (isNaNValue(result))
                return defaultValue;

            return result;
        }

        // This is the percentage number itself, so 50% reads as 50.
        double number = element.computedStyle.getDoubleProperty(name);

        if (isNaNValue(number))
            return defaultValue;

        switch (LENGTH_UNITS.indexOf(name))
        {
            case AL_WIDTH:
            case AL_MIN_WIDTH:
            {
                double result = 0;

                // The do/while(false) block lets each break skip the calculation, which leaves the
                // result at 0 rather than the default. Negative percentages and an empty symbol
                // stack both end this way.
                do
                {
                    context.symbolCache.size();

                    if (number < 0)
                        break;

                    SvgNode topSvg = context.symbolCache.peek();

                    if (topSvg == null)
                        break;

                    // The width to which % is resolved is that of the viewport, but if not
                    // set explicitly, then the value of 'width' is considered
                    double width =
                        (topSvg.hasViewBox() && topSvg.viewBoxRect != null) ? topSvg.viewBoxRect.right : topSvg.width;

                    if (!isNaNValue(width))
                        result = (width / 100.0) * number;
                } while (false);

                return result;
            }
            case AL_HEIGHT:
            case AL_MIN_HEIGHT:
            {
                double result = 0;

                do
                {
                    context.symbolCache.size();

                    if (number < 0)
                        break;

                    SvgNode topSvg = context.symbolCache.peek();

                    if (topSvg == null)
                        break;

                    // Heights use the bottom edge of the view box in the same way that widths use
                    // its right edge.
                    double height = (topSvg.hasViewBox() && topSvg.viewBoxRect != null) ? topSvg.viewBoxRect.bottom: topSvg.height;

                    if (!isNaNValue(height))
                        result = (height / 100.0) * number;
                } while (false);

                return result;
            }
            default:
                // Other properties given in % are not resolved
                return defaultValue;
        }
    }

    public static float resolveLengthInPoints(DocumentContext3 context, SvgNode element, String name, float defaultValue)
    {
        StringUtils2.checkNotEmpty(name);

        String v = element.getAttribute(name, null);

        if (!StringUtil.hasText(v))
            return defaultValue;

        // Once the attribute has text, the fallback becomes 0, so an unparsable length returns 0
        // rather than the caller's default.
        defaultValue = 0;

        RegexMatcher matcher = new RegexMatcher(LENGTH_PATTERN.pattern, v);

        if (!matcher.matched)
            return defaultValue;

        double value = parseDouble(matcher.getToken().group(1).text);
        String units = matcher.getToken().group(6).text;

        if (Double.isNaN(value))
            value = 0;

        // Percent and ex are reported but return the bare number unscaled. Em is scaled by
        // font-size only when a context is given.
        switch (LENGTH_UNITS.indexOf(units))
        {
            case AL_PERCENT:
                if (context != null)
                    context.reportError(65536, "Percentage length is not supported upon reading SVG.");
                break;
            case AL_EX:
                if (context != null)
                    context.reportError(65536, "Relative length units are not supported upon reading SVG.");
                break;
            case AL_INCHES:
                value *= 72.0;
                break;
            // Centimetres are turned into millimetres and then fall through to the millimetre
            // case. The factor there is 72/25.4, so 2cm gives 20mm and about 56.69pt.
            case AL_CENTIMETERS:
                value *= 10;
                // continues as millimeters
            case AL_MILLIMETERS:
                value *= 2.834645669291339;
                break;
            case AL_POINTS:
                break;
            case AL_PICAS:
                value *= 12;
                break;
            case AL_EM:
                if (context != null)
                {
                    value *= element.computedStyle.getLength("font-size");
                }
                break;
            // Px and any other unit not listed above go through the pixel conversion.
            default: // Assuming px
                value = pixelsToPoints(value);
                break;
        }

        return (float)value;
    }

    public static Matrix2 parseTransform(
        DocumentContext3 context,
        SvgNode element,
        Matrix2 result)
    {
        return parseTransformAttribute(context, element, "transform", result);
    }

    public static Matrix2 parseTransformAttribute(
        DocumentContext3 context,
        SvgNode element,
        String name,
        Matrix2 result)
    {
        String v = element.getAttribute(name, null);

        // When the attribute is blank, the caller's matrix is returned unchanged. Otherwise a new
        // identity matrix replaces it.
        if (!StringUtil.hasText(v))
            return result;

        result = new Matrix2();

        // Functions are composed in the order they appear, and a function with no parsable numbers
        // is skipped.
        for (RegexMatcher matcher : TRANSFORM_PATTERN.findAll(v))
        {
            String func = matcher.getToken().group(1).text;
            float[] values = parseFloats(matcher.getToken().group(2).text);

            if (values.length == 0)
                continue;

            switch (LENGTH_UNITS.indexOf(func))
            {
                case AL_MATRIX:
                    if (values.length < 6)
                        break;
                    // Only the translation terms e and f are converted to points. The scale,
                    // rotate and skew terms are left as written.
                    result.multiply(new Matrix2(
                        values[0], values[1], values[2], values[3],
                        (float)pixelsToPoints(values[4]), (float)pixelsToPoints(values[5])));
                    break;
                case AL_TRANSLATE:
                    result.translate(
                        (float)pixelsToPoints(values[0]),
                        (float)pixelsToPoints(values.length > 1 ? values[1] : 0));
                    break;
                case AL_SCALE:
                    result.scale(values[0], values.length > 1 ? values[1] : values[0]);
                    break;
                case AL_ROTATE:
                    // Rotation about a point shifts the origin to that point, rotates, and shifts
                    // back. A two-argument rotate matches neither branch and is ignored.
                    if (values.length == 1)
                    {
                        result.rotate(values[0]);
                    }
                    else if (values.length == 3)
                    {
                        float x = (float)pixelsToPoints(values[1]);
                        float y = (float)pixelsToPoints(values[2]);

                        result.translate(x, y);
                        result.rotate(values[0]);
                        result.translate(-x, -y);
                    }
                    break;
                case AL_SKEW_X:
                    // Skew angles are in degrees and are converted to radians before the tangent
                    // is taken.
                    result.multiply(new Matrix2(1, 0, (float)Math.tan(values[0] * (Math.PI / 180)), 1, 0, 0));
                    break;
                case AL_SKEW_Y:
                    result.multiply(new Matrix2(1, (float)Math.tan(values[0] * (Math.PI / 180)), 0, 1, 0, 0));
                    break;
                default:
                    context.reportError(16777216, StringUtils2.format("'{0}' is unexpected matrix command and will be ignored", func));
                    break;
            }
        }

        return result;
    }

    public static String getStringOrDefault(SvgNode element, String name, String defaultValue)
    {
        String value = element.getAttribute(name, null);
        return StringUtil.hasText(value) ? value : defaultValue;
    }

    public static boolean parsePercentage(
        String value,
        DocumentContext3 context,
        FloatHolder result)
    {
        // Result is set to 0 first, so it reads 0 whenever false is returned.
        result.value = 0;

        if (value == null)
            return false;

        RegexMatcher matcher = new RegexMatcher(LENGTH_PATTERN.pattern, value);

        if (!matcher.matched)
            return false;

        double number = parseDouble(matcher.getToken().group(1).text);
        String units = matcher.getToken().group(6).text;

        if (Double.isNaN(number))
            number = 0;

        // "50%" gives 0.5. Absolute units such as px are reported and rejected.
        switch (LENGTH_UNITS.indexOf(units))
        {
            case AL_PERCENT:
                result.value = (float)(number / 100);
                return true;
            case AL_PIXELS:
            case AL_INCHES:
            case AL_CENTIMETERS:
            case AL_MILLIMETERS:
            case AL_POINTS:
            case AL_PICAS:
            case AL_EM:
                if (context != null)
                    context.reportError(16777216, "Unexpected units specified, '%' or no units are expected.");
                break;
            case AL_NONE:
                // A unitless number is accepted when it lies strictly between 0 and 1, is
                // approximately 1, or is infinite. So "0.3" gives 0.3, while "2" returns false.
                if (isInfinite(number) || approxEqual(number, 1) || (number > 0 && number < 1))
                {
                    result.value = (float)number;
                    return true;
                }
                break;
            default:
                break;
        }

        return false;
    }
}
