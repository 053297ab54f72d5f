package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;

/**
 * Number helpers of the chart drawing code. Rounding to whole numbers takes half-way values to
 * the even neighbour; truncating conversions drop the fraction.
 */
public final class MathUtil2 {

    private MathUtil2() {
    }

    /** A line weight in points as pixels at 96 dots per inch: 0.75 gives 1. */
    public static double lineWidthToPixels(double points) {
        return CellsUtils.pointsToPixels(points, 96.0);
    }

    public static int roundToInt(double value) {
        return (int) Math.rint(value);
    }

    public static int round(double value) {
        return roundToInt(value);
    }

    /** The value rounded to the nearest whole number as roundToInt rounds, kept as a double. */
    public static double roundValue(double value) {
        return Math.rint(value);
    }

    /** A coordinate snapped to the whole pixel, as roundValue (PieSeries label bounds). */
    public static float snap(float value) {
        return (float) Math.rint(value);
    }

    /** The smallest whole number not below the value. */
    public static int roundUp(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * The power of ten that brings a positive value below 1 up to 1 or more: 0.05 gives 2, 0.5
     * gives 1.
     */
    public static double decimalExponent(double value) {
        return -Math.floor(Math.log10(value));
    }

    public static int toCeilInt(float value) {
        return roundUp(value);
    }

    public static int ceilToInt(double value) {
        return roundUp(value);
    }

    /** Both arrays hold the same bytes (or both are null). */
    public static boolean bytesEqual(byte[] first, byte[] second) {
        return java.util.Arrays.equals(first, second);
    }

    public static int toInt(double value) {
        return (int) value;
    }

    public static int truncate(double value) {
        return (int) value;
    }

    public static double toDouble(float value) {
        return value;
    }

    public static float toFloat(double value) {
        return (float) value;
    }

    /** Fails on a value that is not a finite number. */
    public static void checkFinite(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            throw new ArithmeticException("Value is not a finite number: " + value);
        }
    }

    public static double log10(double value) {
        return Math.log10(value);
    }

    /** A rectangle with all fields 0. */
    public static boolean isEmpty(IntRectangle rect) {
        return rect.x == 0 && rect.y == 0 && rect.width == 0 && rect.height == 0;
    }

    public static boolean isEmptyRect(IntRectangle rect) {
        return isEmpty(rect);
    }

    /**
     * Makes each rectangle a square of its smaller side, centred where the rectangle was: the
     * plot of a pie or radar chart, whose radius is half the width (AxisRenderer.drawGrid).
     */
    public static void alignRects(IntRectangle[] rects) {
        for (IntRectangle rect : rects) {
            int side = Math.min(rect.width, rect.height);
            rect.x += (rect.width - side) / 2;
            rect.y += (rect.height - side) / 2;
            rect.width = side;
            rect.height = side;
        }
    }

    public static IntRectangle copyRect(IntRectangle rect) {
        return new IntRectangle(rect.x, rect.y, rect.width, rect.height);
    }

    public static Bounds copyOf(Bounds bounds) {
        return bounds.copy();
    }

    public static FloatPoint copyPoint(FloatPoint point) {
        return point.copy();
    }

    /** Puts a new point at (0, 0) into every slot. */
    public static void fill(FloatPoint[] points) {
        for (int i = 0; i < points.length; i++) {
            points[i] = new FloatPoint();
        }
    }

    public static void fillPoints(FloatPoint[] points) {
        fill(points);
    }

    public static void initPoints(FloatPoint[] points) {
        fill(points);
    }

    public static boolean hasText(String text) {
        return text != null && text.length() > 0;
    }

    /** Text that reads as a number. */
    public static boolean isNumeric(String text) {
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- axis steps in decimal arithmetic, so repeated steps do not drift (0.1 + 0.2 gives 0.3)

    public static double addPrecise(double value, double step) {
        return java.math.BigDecimal.valueOf(value).add(java.math.BigDecimal.valueOf(step)).doubleValue();
    }

    public static double nextTick(double value, double step) {
        return addPrecise(value, step);
    }

    public static double nextStep(double value, double step) {
        return addPrecise(value, step);
    }

    public static double subtract(double value, double other) {
        return java.math.BigDecimal.valueOf(value).subtract(java.math.BigDecimal.valueOf(other)).doubleValue();
    }

    /** The number of decimal places the value is written with: 0.25 gives 2, 3.0 gives 0. */
    public static int decimalPlaces(double value) {
        return Math.max(0, java.math.BigDecimal.valueOf(value).stripTrailingZeros().scale());
    }

    /** value - other, exact in decimal as subtract; the tick loops take the gap between neighbours from it. */
    public static double combine(double value, double other) {
        return subtract(value, other);
    }

    public static double difference(double value, double other) {
        return subtract(value, other);
    }

    public static double maxValue(double first, double second) {
        return Math.max(first, second);
    }

    /** The value rounded to the given number of decimal places, halves away from zero. */
    public static double roundToPlaces(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return java.math.BigDecimal.valueOf(value).setScale(places, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    // ---- log-scaled axes keep their values as base-10 logarithms

    public static double logValue(double value) {
        return Math.log10(value);
    }

    public static double scale(double value) {
        return logValue(value);
    }

    public static double toLogValue(double value) {
        return logValue(value);
    }

    public static double round(double value, int places) {
        return roundToPlaces(value, places);
    }

    public static double toLogScale(double value) {
        return logValue(value);
    }

    public static double toScale(double value) {
        return logValue(value);
    }

    public static double toLog(double value) {
        return logValue(value);
    }

    public static double fromLogValue(double value) {
        return Math.pow(10.0, value);
    }

    public static double unscale(double value) {
        return fromLogValue(value);
    }

    public static double fromScale(double value) {
        return fromLogValue(value);
    }

    public static double fromLogScale(double value) {
        return fromLogValue(value);
    }

    public static double fromLog(double value) {
        return fromLogValue(value);
    }

    /** Pixels at the given resolution in points: 96 pixels at 96 dpi give 72. */
    public static double toPoints(double pixels, double dpi) {
        return pixels * 72.0 / dpi;
    }

    /** Pixels at the screen resolution in inches. */
    public static double pixelsToInches(int pixels) {
        return pixels / (double) MathUtil.DPI;
    }

    /** A fraction of the chart area in the 4000-unit space of chart anchors. */
    public static double toAnchorUnits(double fraction) {
        return fraction * 4000.0;
    }

    /** The decimal places of the wider of two values: 0.25 and 1.5 give 2. */
    public static int maxDecimals(double value, Double other) {
        return Math.max(decimalPlaces(value), decimalPlaces(other.doubleValue()));
    }

    public static int commonPrecision(double value, Double other) {
        return maxDecimals(value, other);
    }

    public static int floor(float value) {
        return (int) Math.floor(value);
    }

    /** An angle in degrees rounded to the nearest whole degree. */
    public static int roundAngle(double angle) {
        return (int) Math.round(angle);
    }

    /** True when the text holds right-to-left or other complex-script characters that need shaping. */
    public static boolean needsComplexLayout(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            switch (Character.UnicodeScript.of(text.charAt(i))) {
                case ARABIC: case HEBREW: case SYRIAC: case THAANA: case THAI: case LAO: case KHMER: case MYANMAR: case TIBETAN:
                case DEVANAGARI: case BENGALI: case GURMUKHI: case GUJARATI: case ORIYA: case TAMIL: case TELUGU: case KANNADA: case MALAYALAM: case SINHALA:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /** The date of a serial day number, as MathUtil.toDate. */
    public static DateValue toDateValue(int serial, boolean date1904) {
        return MathUtil.toDate(serial, date1904);
    }

    public static DateValue dateFrom(int serial, boolean date1904) {
        return MathUtil.toDate(serial, date1904);
    }

    public static app.layout.model.Font createNamedFont(String name, float size, int style) {
        return new app.layout.model.Font(name, size, style);
    }

    /** A box with no area: zero or negative width or height. */
    public static boolean isDegenerate(Bounds rect) {
        return rect.width <= 0.0f || rect.height <= 0.0f;
    }

    /**
     * The chart frame's rectangle in an outer size that includes the border (see getOuterSize /
     * getSize): with a border the rectangle is inset by half the line width, so the stroke, centred
     * on the edge, stays inside. The chart itself is not read.
     */
    public static Bounds computeBounds(Object chart, app.layout.model.IntDimension outer, float lineWidth, boolean bordered) {
        float inset = bordered ? lineWidth / 2.0F : 0.0F;
        return new Bounds(inset, inset, outer.width - 2.0F * inset, outer.height - 2.0F * inset);
    }

    // ---- text measurement of the chart text flows (GDI+-style format flags: 0x2 vertical
    // direction, 0x800 trailing spaces measured, 0x1000 no wrapping)

    /** The size of one run of a text flow, trailing spaces included, laid out vertically when asked. */
    public static app.layout.model.Vector2F measureSegment(AbstractGraphicsContext graphics, boolean vertical, String text, app.layout.model.Font font) {
        return graphics.measureTextAt(text, font, new FloatPoint(0.0F, 0.0F), new app.layout.model.RenderFlags(0x800 | 0x1000 | (vertical ? 0x2 : 0)));
    }

    /** The size of a text block on its own lines, kept to single lines unless it wraps. */
    public static app.layout.model.Vector2F measureTextBlock(AbstractGraphicsContext graphics, boolean wrapText, String text, app.layout.model.Font font) {
        return graphics.measureTextAt(text, font, new FloatPoint(0.0F, 0.0F), new app.layout.model.RenderFlags(0x800 | (wrapText ? 0 : 0x1000)));
    }

    // ---- pictures of fills

    /** The picture in data, a metafile drawn onto a bitmap of the area size (rounded up). */
    public static app.layout.model.RasterImage loadImage(byte[] data, app.layout.model.Vector2F size) throws Exception {
        app.layout.model.RasterImage image = app.layout.model.RasterImage.decode(new app.io2.MemoryStream(data, true));
        if (image instanceof app.graphics.font.FontData) {
            image = scaleImage(image, (int) Math.ceil(size.x), (int) Math.ceil(size.y));
        }
        return image;
    }

    /** The picture drawn onto a new 32-bit bitmap of the given size. */
    public static app.layout.model.RasterImage scaleImage(app.layout.model.RasterImage image, int width, int height) {
        return new app.layout.model.Bitmap2(image, width, height);
    }

    /**
     * A category value given as text read as a serial number (Geometry2.readValue's last case):
     * the whole part of the trimmed text when it is a number; false (output left as it was)
     * otherwise.
     */
    public static boolean parseValue(Object value, int[] output) {
        if (value == null) {
            return false;
        }
        try {
            output[0] = (int) Double.parseDouble(value.toString().trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A render tree written to target as a one-page document of width by height (1/96 inch) in
     * the encoding options.selectedIndex picks: 20 an XPS package, as WorkbookRenderer and
     * PageRenderer2 write device 20 (font fallback from options.password, as they take it). Other
     * encodings write nothing here.
     */
    public static void drawNode(app.io2.ByteStream target, f.g.a.mc.draw.TiledNode node, DisplayOptions options, int width, int height) throws Exception {
        if (options.selectedIndex != 20) {
            return;
        }
        f.g.a.mc.draw.XpsPageWriter writer = new f.g.a.mc.draw.XpsPageWriter(new FontFallbackResolver(null, options.password), target);
        f.g.a.mc.draw.SheetState page = new f.g.a.mc.draw.SheetState(new app.layout.model.Vector2F(width, height));
        page.addContent(node);
        page.visit(writer);
        writer.finish();
    }
}
