package app.chart;

import app.layout.model.IntRectangle;

/**
 * Number helpers of the spreadsheet engine. Screen measures assume 96 dots per inch.
 */
public final class MathUtil {
    public static final int DPI = 96;

    private MathUtil() {
    }

    /**
     * A URI with its percent escapes decoded as UTF-8 ("%20" is a space); '+' stays as it is, and a
     * malformed escape is kept as written.
     */
    public static String decodeUri(String uri) {
        if (uri == null || uri.indexOf('%') < 0) {
            return uri;
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder(uri.length());
        for (int i = 0; i < uri.length(); i++) {
            char c = uri.charAt(i);
            if (c == '%' && i + 2 < uri.length() && Character.digit(uri.charAt(i + 1), 16) >= 0
                    && Character.digit(uri.charAt(i + 2), 16) >= 0) {
                bytes.write(Character.digit(uri.charAt(i + 1), 16) * 16 + Character.digit(uri.charAt(i + 2), 16));
                i += 2;
                continue;
            }
            if (bytes.size() > 0) {
                sb.append(new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
                bytes.reset();
            }
            sb.append(c);
        }
        if (bytes.size() > 0) {
            sb.append(new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    public static int getDpi() {
        return DPI;
    }

    public static int dpi() {
        return DPI;
    }

    public static int defaultDpi() {
        return DPI;
    }

    public static int getDefaultDpi() {
        return DPI;
    }

    /** Page units per inch when a page is drawn at scale 1 (the screen resolution). */
    public static int defaultScale() {
        return DPI;
    }

    public static int ceilInt(float value) {
        return (int) Math.ceil(value);
    }

    public static int ceilToInt(float value) {
        return ceilInt(value);
    }

    public static int roundUp(float value) {
        return ceilInt(value);
    }

    public static int floorInt(float value) {
        return (int) Math.floor(value);
    }

    /** Half-way values go to the even neighbour. */
    public static int roundInt(float value) {
        return (int) Math.rint(value);
    }

    public static int floorValue(float value) {
        return floorInt(value);
    }

    public static int roundValue(float value) {
        return roundInt(value);
    }

    public static int round(float value) {
        return roundInt(value);
    }

    public static double round(double value) {
        return Math.rint(value);
    }

    /** The value rounded to the given number of decimals, half-way values to the even neighbour. */
    public static double round(double value, int digits) {
        return new java.math.BigDecimal(value).setScale(digits, java.math.RoundingMode.HALF_EVEN).doubleValue();
    }

    public static double roundTo(double value, int digits) {
        return round(value, digits);
    }

    /** count divided by size, rounded up. */
    public static int ceilDiv(int count, int size) {
        return (count + size - 1) / size;
    }

    public static double add(double first, double second) {
        return first + second;
    }

    public static int gcd(int first, int second) {
        return second == 0 ? Math.abs(first) : gcd(second, first % second);
    }

    public static double mean(double[] values, int offset, int count) {
        double sum = 0;
        for (int i = offset; i < offset + count; i++) {
            sum += values[i];
        }
        return sum / count;
    }

    public static double sumOfSquaredDeviations(double[] values, int offset, int count) {
        double mean = mean(values, offset, count), sum = 0;
        for (int i = offset; i < offset + count; i++) {
            sum += (values[i] - mean) * (values[i] - mean);
        }
        return sum;
    }

    public static double logOf(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    public static int floorLog10(double value) {
        return (int) Math.floor(Math.log10(value));
    }

    /** The density of Student's t distribution with the given degrees of freedom at x. */
    public static double tDensity(double x, double degrees) {
        double logC = f.g.a.mc.draw.ByteUtil.lnGamma((degrees + 1) / 2) - f.g.a.mc.draw.ByteUtil.lnGamma(degrees / 2)
                - 0.5 * Math.log(degrees * Math.PI);
        return Math.exp(logC - (degrees + 1) / 2 * Math.log(1 + x * x / degrees));
    }

    public static boolean hasText(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmpty(IntRectangle rect) {
        return MathUtil2.isEmpty(rect);
    }

    public static boolean isEmptyRect(IntRectangle rect) {
        return MathUtil2.isEmpty(rect);
    }

    /** The coordinate rounded to a whole unit, so near-equal values compare equal. */
    public static int bucket(double value) {
        return roundInt((float) value);
    }

    public static int bucket(float value) {
        return roundInt(value);
    }

    public static int roundCoordinate(double value) {
        return bucket(value);
    }

    public static int roundCoordinate(float value) {
        return bucket(value);
    }

    public static int decimalPlaces(double value) {
        return MathUtil2.decimalPlaces(value);
    }

    public static double roundToDigits(double value, int digits) {
        return round(value, digits);
    }

    /** The logarithm of value to the given base. */
    public static double logBase(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    public static app.layout.model.Bounds copyBounds(app.layout.model.Bounds bounds) {
        return new app.layout.model.Bounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public static app.layout.model.FloatPoint clonePoint(app.layout.model.FloatPoint point) {
        return new app.layout.model.FloatPoint(point.x, point.y);
    }

    /** Throws IllegalArgumentException naming the argument when value is null. */
    public static void checkArgument(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name);
        }
    }

    /** A length in EMUs (12700 a point) in points. */
    public static double toPoints(int emu) {
        return emu / 12700.0;
    }

    /** A length in points in EMUs, rounded. */
    public static int fromPoints(double points) {
        return (int) Math.round(points * 12700.0);
    }

    /**
     * The date of a serial day number: days since 1900, where serial 60 is the 29 February 1900
     * that never was, or with date1904 days since 1 January 1904.
     */
    public static DateValue toDate(int serial, boolean date1904) {
        if (date1904) {
            return DateValue.fromSerial(serial + 1462);
        }
        return DateValue.fromSerial(serial < 60 ? serial + 1 : serial);
    }

    public static int roundAngle(double angle) {
        return MathUtil2.roundAngle(angle);
    }

    /** The screen resolution the drawing code works in, in dots per inch. */
    public static int getScreenDpi() {
        return 96;
    }

    /**
     * The unit the row and column metrics (RowColumnMetrics getScale/getPosition) divide pixel
     * lengths by: pixels per point at the screen resolution.
     */
    public static double getUnitScale() {
        return getScreenDpi() / 72.0;
    }

    /** A decimal setting as a double. */
    public static double toDouble(java.math.BigDecimal value) {
        return value.doubleValue();
    }

    public static java.math.BigDecimal fromDouble(double value) {
        return java.math.BigDecimal.valueOf(value);
    }

    /** A colour channel held to 0..255. */
    public static double clamp(double value) {
        return Math.max(0.0, Math.min(255.0, value));
    }

    /**
     * The size of a chart title or label box's text inside limit, as TextMeasurer measures a run
     * with the box as its rotator: unrotated, aligned as the box is, with the box's padding.
     */
    public static app.layout.model.IntDimension measure(AbstractGraphicsContext graphics, PlotLabelBox box, app.layout.model.Vector2F limit) {
        return TextMeasurer.measureTextWithPadding(graphics, box.getText(), 0, box.model.getOrCreateFont(), limit, box.align, 1, box);
    }

    /** The screen resolution (pixels per inch) drawings are sized at when nothing else fixes a scale. */
    public static int defaultSize() {
        return DPI;
    }

    /** The current time in milliseconds. */
    public static double currentTime() {
        return System.currentTimeMillis();
    }
    /**
     * Draws a chart title or an axis title into the bounds the layout gave it (model.boundsTarget):
     * its fill, when it has one (textLayout state other than 0), and then its border when the frame
     * is enabled, as a legend box is drawn; then its text as measure measured it, unrotated and
     * aligned as the box is, in the box's font and colour. A box without text draws nothing.
     */
    public static void fitLabel(PlotContext c, PlotLabelBox box) throws Exception {
        if (!box.hasText()) {
            return;
        }
        AbstractGraphicsContext g = c.canvas;
        TextBox model = box.model;
        app.layout.model.IntRectangle rect = model.boundsTarget;
        if (model.textLayout.state != 0) {
            app.layout.model.Brush brush = ElementConverter.createDefaultBrush(model.textLayout, CellsUtils.toBounds(rect));
            try {
                g.fillRectWithBrush(brush, rect);
            } finally {
                brush.dispose();
            }
            if (model.frame.isEnabled()) {
                model.frame.strokeBounds(g, CellsUtils.toBounds(rect));
            }
        }
        TextMeasurer.drawRotatedTextFromRect(g, rect, box.getText(), 0, model.getOrCreateFont(), model.getPalette(),
                box.align, 1, 0, 0);
    }

    /** A length in EMUs (914400 an inch) in pixels at the drawing resolution. */
    public static double toDimension(int emu) {
        return emu * (double) getDpi() / 914400.0;
    }

    /** An angle in 60000ths of a degree in degrees. */
    public static double toAngle(int angle) {
        return angle / 60000.0;
    }

    /**
     * The text runs of a chart label drawn as a text flow: the label text as one run, none for
     * an empty or blank label (which is drawn as plain text). The label's alignment and number
     * format are not read; keepBlank keeps a blank label as a run.
     */
    public static java.util.ArrayList parseRuns(String text, int alignment, String format, boolean keepBlank) {
        java.util.ArrayList runs = new java.util.ArrayList();
        if (text != null && (keepBlank ? text.length() > 0 : !isBlank(text))) {
            runs.add(text);
        }
        return runs;
    }

    /** Adds each run of parseRuns to names as a text segment (type 2) in font, color and flags. */
    public static void appendRuns(java.util.ArrayList runs, NameList names, app.layout.model.Font font, Color2 color, FlagSet2 flags) {
        for (Object run : runs) {
            names.addName((String) run, font, color, flags, 2);
        }
    }

    /**
     * Sets the value axis up for the type of the first series (the PlotContext plotting world, as
     * SpreadsheetFunctions.attachSeries does in the other one): a percent stacked type
     * (Series.isGroupType) shows its values as percent (percent and percentScale, which the value
     * axis and label passes read). The category axis and the other series keep their settings.
     */
    public static void configureAxes(AxisScale categoryAxis, AxisScale valueAxis, PlotSeriesList series, Series first) {
        boolean percent = first != null && first.isGroupType();
        valueAxis.percent = percent;
        valueAxis.percentScale = percent;
    }
    /**
     * A gradient's orientation as the gradient builders take it (as the element converter maps a
     * shape fill): 0 stays 0, 1 becomes 2, 3 stays 3, any other value becomes 1.
     */
    public static int toGradientMode(int orientation) {
        switch (orientation) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 3:
                return 3;
            default:
                return 1;
        }
    }

    /** A gradient's preset index as the builders' shape kind: 0 to 4 stay, any other is 5. */
    public static int toShapeKind(int presetIndex) {
        return presetIndex >= 0 && presetIndex <= 4 ? presetIndex : 5;
    }

    /**
     * A line's dash style as the pens take it (as the element converter maps a shape line): 2, 3
     * and 4 become 4, 2 and 3; 0, 1, 5 and 7 stay; 6 and any other value become 6.
     */
    public static int toLimitValue(int dashStyle) {
        switch (dashStyle) {
            case 0:
            case 1:
            case 5:
            case 7:
                return dashStyle;
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 6;
        }
    }

    /**
     * A fill's pattern number as the hatch style (as the element converter maps a pattern fill):
     * 2 to 4 and 14 to 44 add 4 except 28 and 29, which become 33 and 32; 5 to 12 add 5; 13 becomes
     * 9; 46 to 49 add 3; 1, 45 and any other value become 4.
     */
    public static int toInt(int pattern) {
        if (pattern == 13) {
            return 9;
        }
        if (pattern == 28) {
            return 33;
        }
        if (pattern == 29) {
            return 32;
        }
        if (pattern >= 2 && pattern <= 4 || pattern >= 14 && pattern <= 44) {
            return pattern + 4;
        }
        if (pattern >= 5 && pattern <= 12) {
            return pattern + 5;
        }
        if (pattern >= 46 && pattern <= 49) {
            return pattern + 3;
        }
        return 4;
    }

    /** An angle in degrees (a shape's 3-D turns) in radians. */
    public static double scaleValue(float degrees) {
        return Math.toRadians(degrees);
    }

    /** The resolution, in dots per inch, a built-in texture picture is read at: the screen's. */
    public static int defaultLength() {
        return getScreenDpi();
    }
}
