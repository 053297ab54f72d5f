package app.layout;

import app.codec2.Brush;
import app.codec2.DateTime;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.TextMeasurer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the chart layout: label skipping, number format checks and point
 * interpolation.
 */
public final class ChartUtil {
    /** Splits a label into its words at runs of white space. */
    public static final Pattern wordSplitter = Pattern.compile("\\s+");

    private ChartUtil() {
    }

    /**
     * How many slots one label of the given size needs along slots of the given step: every
     * skip-th label is drawn, so a label no wider than its slot gives 1.
     */
    public static int computeSkip(float step, float size) {
        if (!(step > 0) || !(size > step)) {
            return 1;
        }
        return (int) Math.ceil(size / step);
    }

    /** True when the number format shows a percent sign outside quoted or escaped text. */
    public static boolean isPercentFormat(String format) {
        if (format == null) {
            return false;
        }
        boolean quoted = false;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '\\') {
                i++;
            } else if (!quoted && c == '%') {
                return true;
            }
        }
        return false;
    }

    /** The point at x on the line through the packed points a and b (x in low, y in high bits). */
    public static long interpolate(long a, long b, float x) {
        float ax = Float.intBitsToFloat((int) a);
        float bx = Float.intBitsToFloat((int) b);
        float ay = FontUtils.getY(a);
        float by = FontUtils.getY(b);
        float y = bx == ax ? ay : ay + (by - ay) * (x - ax) / (bx - ax);
        return FontUtils.packPoint(x, y);
    }

    /** The point at x on the line through the packed points a and b, as interpolate. */
    public static long makeValue(long a, long b, float x) {
        return interpolate(a, b, x);
    }

    /**
     * The date rounded down to the start of its unit: 1 days (time of day dropped), 2 months
     * (first of the month), 3 years (January 1).
     */
    public static DateTime roundDate(DateTime date, int units) {
        DateTime day = date.getDate();
        switch (units) {
            case 2: return new DateTime(DateTime.dateToTicks(day.getYear(), day.getMonth(), 1));
            case 3: return new DateTime(DateTime.dateToTicks(day.getYear(), 1, 1));
            default: return day;
        }
    }

    /**
     * True when the number format shows a date or time: a d, m, y, h or s code outside quoted,
     * escaped or bracketed text ("General" is none).
     */
    public static boolean isEmptyFormat(String format) {
        if (format == null || "General".equalsIgnoreCase(format)) {
            return false;
        }
        boolean quoted = false;
        boolean bracket = false;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (quoted) {
                continue;
            } else if (c == '\\') {
                i++;
            } else if (c == '[') {
                bracket = true;
            } else if (c == ']') {
                bracket = false;
            } else if (!bracket && "dmyhsDMYHS".indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The values cut at the given indices: the point at each index is left out and every run of
     * points between two such indices becomes one segment; empty runs give no segment.
     */
    public static long[][] splitByIndices(long[] values, int[] indices) {
        List<long[]> segments = splitSegments(values, indices);
        return segments.toArray(new long[0][]);
    }

    /** The values cut at the given break indices, as in splitByIndices. */
    public static List<long[]> splitSegments(long[] values, int[] breaks) {
        boolean[] cut = new boolean[values.length];
        if (breaks != null) {
            for (int index : breaks) {
                if (index >= 0 && index < values.length) {
                    cut[index] = true;
                }
            }
        }
        List<long[]> segments = new ArrayList<>();
        int start = 0;
        for (int i = 0; i <= values.length; i++) {
            if (i == values.length || cut[i]) {
                if (i > start) {
                    long[] segment = new long[i - start];
                    System.arraycopy(values, start, segment, 0, segment.length);
                    segments.add(segment);
                }
                start = i + 1;
            }
        }
        return segments;
    }

    /** A title text holding the given plain text. */
    public static AxisTitleText createText(String text) {
        AxisTitleText result = new AxisTitleText();
        result.setText(text);
        return result;
    }

    /** The default title text, e.g. "Axis Title" for an axis title without its own text. */
    public static AxisTitleText createTitleText(String text) {
        return createText(text);
    }

    /** The text as a title text to lay out. */
    public static AxisTitleText toRuns(String text) {
        return createText(text);
    }

    /** The text as a title text to lay out. */
    public static AxisTitleText toKey(String text) {
        return createText(text);
    }

    /**
     * The label text of a tick, cut to maxChars characters followed by "..." when longer; an
     * empty tick gives "".
     */
    public static String formatLabel(NumericValue item, int maxChars) {
        String text = item == null ? null : item.toText();
        if (text == null) {
            return "";
        }
        if (maxChars >= 0 && text.length() > maxChars) {
            return text.substring(0, maxChars) + "...";
        }
        return text;
    }

    /** The label text of a point cut to maxChars characters, as formatLabel. */
    public static String getLabel(NumericValue item, int maxChars) {
        return formatLabel(item, maxChars);
    }

    /**
     * The date in the given spreadsheet number format: its date codes are turned into the date
     * pattern codes (m is a month, or a minute after h or before s; AM/PM gives a 12-hour clock),
     * quoted or escaped text is kept literal and bracketed parts are dropped.
     */
    public static String formatDate(DateTime date, String format) {
        if (format == null || format.isEmpty() || "General".equalsIgnoreCase(format)) {
            format = "m/d/yyyy";
        }
        int section = format.indexOf(';');
        if (section >= 0) {
            format = format.substring(0, section);
        }
        boolean twelveHour = format.toUpperCase().contains("AM/PM") || format.toUpperCase().contains("A/P");
        StringBuilder pattern = new StringBuilder();
        char last = 0;
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            char lower = Character.toLowerCase(c);
            int run = 1;
            while (i + run < format.length() && Character.toLowerCase(format.charAt(i + run)) == lower) {
                run++;
            }
            if (c == '"') {
                int end = format.indexOf('"', i + 1);
                end = end < 0 ? format.length() : end;
                pattern.append('\'').append(format, i + 1, end).append('\'');
                i = end + 1;
                continue;
            } else if (c == '\\' && i + 1 < format.length()) {
                pattern.append('\'').append(format.charAt(i + 1)).append('\'');
                i += 2;
                continue;
            } else if (c == '[') {
                int end = format.indexOf(']', i);
                i = end < 0 ? format.length() : end + 1;
                continue;
            } else if (format.regionMatches(true, i, "AM/PM", 0, 5)) {
                pattern.append("tt");
                i += 5;
                continue;
            } else if (format.regionMatches(true, i, "A/P", 0, 3)) {
                pattern.append('t');
                i += 3;
                continue;
            } else if (lower == 'm') {
                int next = i + run;
                while (next < format.length() && " :.".indexOf(format.charAt(next)) >= 0) {
                    next++;
                }
                boolean minute = run <= 2 && (last == 'h' || next < format.length() && Character.toLowerCase(format.charAt(next)) == 's');
                pattern.append(repeat(minute ? 'm' : 'M', Math.min(run, 4)));
            } else if (lower == 'h') {
                pattern.append(repeat(twelveHour ? 'h' : 'H', Math.min(run, 2)));
            } else if (lower == 'd' || lower == 'y' || lower == 's') {
                pattern.append(repeat(lower, lower == 'y' ? (run <= 2 ? 2 : 4) : Math.min(run, lower == 's' ? 2 : 4)));
            } else if (Character.isLetter(c)) {
                pattern.append('\'').append(format, i, i + run).append('\'');
            } else {
                pattern.append(format, i, i + run);
            }
            if (lower == 'h' || lower == 'd' || lower == 'y' || lower == 's' || lower == 'm') {
                last = lower;
            }
            i += run;
        }
        return date.format(pattern.toString(), null);
    }

    /** The date in the given spreadsheet number format, as formatDate. */
    /**
     * The format code an axis label uses: the axis number format when it is not linked to the
     * source, else the point's own format, else the format of the whole data list.
     */
    public static String applyLabelFormat(String axisFormat, boolean sourceLinked, String pointFormat, String dataFormat) {
        if (!sourceLinked && axisFormat != null && !axisFormat.trim().isEmpty()) {
            return axisFormat;
        }
        return pointFormat != null && !pointFormat.trim().isEmpty() ? pointFormat : dataFormat;
    }

    /**
     * A number format code shows a date or time when its first section holds a y, m, d, h or s
     * outside quoted text, escapes and bracketed colour or locale tags ([h], [m], [s] count).
     */
    public static boolean isDateFormat(String format) {
        if (format == null || format.isEmpty() || "general".equalsIgnoreCase(format)) {
            return false;
        }
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == ';') {
                return false;
            }
            if (c == '"') {
                int end = format.indexOf('"', i + 1);
                if (end < 0) {
                    return false;
                }
                i = end;
            } else if (c == '\\' || c == '_' || c == '*') {
                i++;
            } else if (c == '[') {
                int end = format.indexOf(']', i + 1);
                if (end < 0) {
                    return false;
                }
                String tag = format.substring(i + 1, end).toLowerCase();
                if (!tag.isEmpty() && (tag.charAt(0) == 'h' || tag.charAt(0) == 'm' || tag.charAt(0) == 's') && tag.replace(String.valueOf(tag.charAt(0)), "").isEmpty()) {
                    return true;
                }
                i = end;
            } else {
                char l = Character.toLowerCase(c);
                if (l == 'y' || l == 'm' || l == 'd' || l == 'h' || l == 's') {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finishes a filled face of a 3-D plot after its format is applied: a face without an
     * outline gets a hairline pen in its own fill (transparent without one), so neighbouring
     * faces meet without a seam and callers can set the pen's joins.
     */
    public static void finalizeBitmap(app.codec2.Bitmap2 shape) {
        if (shape.stroke == null) {
            shape.stroke = shape.fill != null ? new app.codec2.ByteSource(shape.fill, 0.0f) : new app.codec2.ByteSource(app.codec2.Color2.Transparent, 0.0f);
        }
    }

    public static String formatDateValue(DateTime date, String format) {
        return formatDate(date, format);
    }

    private static String repeat(char c, int count) {
        StringBuilder text = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            text.append(c);
        }
        return text.toString();
    }
    /** Bar and 3D bar chart groups. */
    public static boolean isBarType(PlotModel plot) {
        return plot.getChartType() == 10 || plot.getChartType() == 11;
    }

    /** A bar group drawn sideways: its bar direction (15) is "bar" (0), not "col". */
    public static boolean isHorizontal(PlotModel plot) {
        return isBarType(plot) && (Integer) plot.properties.get(15) == 0;
    }

    /** Stacked and percent-stacked groups (grouping 12 is 2 or 1) take no trendlines. */
    public static boolean isExcluded(PlotModel plot) {
        int grouping = (Integer) plot.properties.get(12);
        return grouping == 1 || grouping == 2;
    }

    /** As isBarType. */
    public static boolean isBarChart(PlotModel plot) {
        return isBarType(plot);
    }

    /** Stacked and percent-stacked groups, as isExcluded. */
    public static boolean isStackedChart(PlotModel plot) {
        return isExcluded(plot);
    }

    /** Groups whose series hold running totals: the stacked and percent-stacked ones, as isExcluded. */
    public static boolean isAggregated(PlotModel plot) {
        return isExcluded(plot);
    }

    /** Percent-stacked groups (grouping 12 is 1, "percentStacked"). */
    public static boolean isPercentMode(PlotModel plot) {
        return (Integer) plot.properties.get(12) == 1;
    }

    /** Bar groups stack negative values apart from the positive ones, below the axis. */
    public static boolean isNegativeStacked(PlotModel plot) {
        return isBarType(plot);
    }

    /**
     * The sum of the absolute values at each point index over the series with values of source type 2,
     * the 100% of a percent-stacked group; a missing or NaN value counts as 0.
     */
    public static double[] computeTotals(PlotModel plot) {
        double[] totals = new double[plot.getMaxDepth()];
        for (Series series : plot.getSeries()) {
            if (series.getValues().resolveSource().capacity != 2) {
                continue;
            }
            SeriesData raw = series.getDisplayValues();
            for (int i = 0; i < totals.length; i++) {
                NumericValue item = raw.getItem(i);
                if (item != null && item.length == 2 && !Double.isNaN(item.toDouble())) {
                    totals[i] += Math.abs(item.toDouble());
                }
            }
        }
        return totals;
    }

    /**
     * The font of a chart text's first run in layout units (EMU): latin typeface (slot 22), size
     * (sz, slot 17, hundredths of a point; 10 pt when unset), bold (slot 1) and italic (slot 7) as
     * style bits 1 and 2, found through the document's fonts. The measures below all read it.
     */
    public static TextMeasurer createTextMeasurer(DocumentMeta text, LayoutContext2 context) {
        ShapeProperties2 run = (text != null ? text : new DocumentMeta()).getRunProperties();
        Percentage size = run.getFontSize();
        float points = size != null ? (float) size.getPoints() : 10.0f;
        Font2 latin = run.getStroke();
        String name = latin != null && latin.familyName != null && latin.familyName.length() > 0
                && !latin.familyName.startsWith("+") ? latin.familyName : "Calibri";
        int style = (Boolean.TRUE.equals(run.getProperty(1)) ? 1 : 0) | (Boolean.TRUE.equals(run.getProperty(7)) ? 2 : 0);
        FontResolver2 fonts = ((SheetContext2) context.mode).workbook.getSettings();
        return new TextMeasurer(FontUtils.toEmuFloat(points), style, fonts.findFont(name, style));
    }

    public static TextMeasurer measureFont(DocumentMeta text, LayoutContext2 context) {
        return createTextMeasurer(text, context);
    }

    public static TextMeasurer defaultTextBox(DocumentMeta text, LayoutContext2 context) {
        return createTextMeasurer(text, context);
    }

    /** An em box of the font: the font size wide, one line high. */
    public static app.layout.model.Bounds measureFontMetrics(DocumentMeta text, LayoutContext2 context) {
        TextMeasurer font = createTextMeasurer(text, context);
        return new app.layout.model.Bounds(0f, 0f, font.getSize(), font.getLineHeight());
    }

    /** The font size. */
    public static float getFontHeight(DocumentMeta text, LayoutContext2 context) {
        return createTextMeasurer(text, context).getSize();
    }

    public static float getLabelHeight(DocumentMeta text, LayoutContext2 context) {
        return createTextMeasurer(text, context).getLineHeight();
    }

    public static float computeBaseHeight(DocumentMeta text, LayoutContext2 context) {
        return createTextMeasurer(text, context).getLineHeight();
    }

    public static float lineSpacing(DocumentMeta text, LayoutContext2 context) {
        return createTextMeasurer(text, context).getLineHeight();
    }

    /** The width of one space. */
    public static float getLineHeight(DocumentMeta text, LayoutContext2 context) {
        return createTextMeasurer(text, context).getLineHeight();
    }

    /** The font size (in hundredths of a point; getValue gives it in layout units). */
    public static Percentage getCharSize(DocumentMeta text, LayoutContext2 context) {
        ShapeProperties2 run = (text != null ? text : new DocumentMeta()).getRunProperties();
        Percentage size = run.getFontSize();
        return size != null ? size : new Percentage(1000);
    }

    public static float measureWordWidth(String value, DocumentMeta text, LayoutContext2 context) {
        return measureText(value, text, context);
    }

    /** Every how many slots of the given step a label fits, one text line per label (computeSkip). */
    public static int countFitting(float step, DocumentMeta text, LayoutContext2 context) {
        return computeSkip(step, getLineHeight(text, context));
    }

    public static int labelInterval(float step, DocumentMeta text, LayoutContext2 context) {
        return countFitting(step, text, context);
    }

    public static int computeStep(float step, DocumentMeta text, LayoutContext2 context) {
        return countFitting(step, text, context);
    }

    public static float measureSpacing(DocumentMeta text, LayoutContext2 context) {
        return createTextMeasurer(text, context).measureWidth(" ");
    }

    public static float measureText(String value, DocumentMeta text, LayoutContext2 context) {
        return createTextMeasurer(text, context).measureWidth(value);
    }

    public static float measureTextWidth(String value, DocumentMeta text, LayoutContext2 context) {
        return measureText(value, text, context);
    }

    public static float measureWidth(String value, DocumentMeta text, LayoutContext2 context) {
        return measureText(value, text, context);
    }

    public static float measurePart(String value, DocumentMeta text, LayoutContext2 context) {
        return measureText(value, text, context);
    }

    public static float measureEllipsisWidth(String value, DocumentMeta text, LayoutContext2 context) {
        return measureText(value, text, context);
    }

    /**
     * The bounds an element takes under its manual layout (ChartReader.readLayout: x majorStep,
     * y minorStep, w maxBound, h minBound; modes tickMarks, labelPosition, rounding, decimalPlaces,
     * 0 "edge", 1 "factor"), all fractions of the given bounds. x/y move the element from the
     * bounds' origin by that fraction ("factor") or put it at that fraction ("edge": from the
     * bounds' origin as well); w/h give its size ("factor") or its right/bottom edge ("edge"). No
     * layout, or a zero size, keeps the bounds' size.
     */
    public static FloatRect fitBounds(FloatRect bounds, ValueFormat layout, LayoutContext2 context) {
        if (layout == null) {
            return bounds;
        }
        float x = bounds.x + (float) (layout.majorStep * bounds.width);
        float y = bounds.y + (float) (layout.minorStep * bounds.height);
        float width = bounds.width;
        float height = bounds.height;
        if (layout.maxBound > 0) {
            width = layout.rounding == 0 ? bounds.x + (float) (layout.maxBound * bounds.width) - x : (float) (layout.maxBound * bounds.width);
        }
        if (layout.minBound > 0) {
            height = layout.decimalPlaces == 0 ? bounds.y + (float) (layout.minBound * bounds.height) - y : (float) (layout.minBound * bounds.height);
        }
        return new FloatRect(x, y, Math.max(width, 0f), Math.max(height, 0f));
    }

    /** The plot area's bounds under its manual layout (ChartDocument.legend), as fitBounds. */
    public static FloatRect applyLayout(FloatRect bounds, ValueFormat layout, LayoutContext2 context) {
        return fitBounds(bounds, layout, context);
    }

    /** The bounds of an element with a manual layout (the legend's), as fitBounds. */
    public static FloatRect layoutBounds(FloatRect bounds, ValueFormat layout, LayoutContext2 context) {
        return fitBounds(bounds, layout, context);
    }

    /**
     * The shift of a manually placed label: its x/y (majorStep/minorStep) as fractions of the
     * size of the given rect (the chart size); the rect keeps that size.
     */
    public static FloatRect moveByAxis(FloatRect size, ValueFormat layout, LayoutContext2 context) {
        if (layout == null) {
            return new FloatRect(0f, 0f, size.width, size.height);
        }
        return new FloatRect((float) (layout.majorStep * size.width), (float) (layout.minorStep * size.height), size.width, size.height);
    }

    /**
     * The pen of a chart element's outline: its own spPr line resolved over the line its chart
     * style element gives (ShapeStyle2.buildStroke merges the two). Null when no line is drawn.
     * The index is the series or point the element belongs to; the style element carries the
     * colours itself.
     */
    public static app.codec2.ByteSource plot(ElementProperties format, FrameCallback style, int index) throws Exception {
        return format.resolveFillPattern().buildStroke(style.getOrCreateChart(), false);
    }

    /** The outline pen of an element over its chart style element, as plot, for the given shape. */
    public static app.codec2.ByteSource createPaint(ElementProperties format, FrameCallback style, int index, app.codec2.Bitmap2 shape) throws Exception {
        return plot(format, style, index);
    }

    /** The fill of an element's spPr over its chart style element, as applyFormat fills. */
    public static app.codec2.GraphicsObject createPatternFill(ElementProperties format, FrameCallback style, int index) throws Exception {
        return format.resolveFontSpec().createRenderObject(style.getOrCreateChart());
    }

    /**
     * Whether a data label box stays as laid out: it draws nothing around the text (no visible fill
     * and no visible pen), so its padding needs no room (DataLabelLayout.keepInsideBounds).
     */
    public static boolean isInside(app.codec2.Bitmap2 box) {
        boolean filled = box.fill != null && !box.fill.isClipped();
        boolean stroked = box.stroke != null && box.stroke.graphics != null && !box.stroke.graphics.isClipped();
        return !filled && !stroked;
    }

    /** As plot: the pen of a table border or other chart line. */
    public static app.codec2.ByteSource buildLine(ElementProperties format, FrameCallback style, int index) throws Exception {
        return plot(format, style, index);
    }

    /**
     * Strokes path with the element's outline pen. The picture options matter only to picture
     * fills, so a line ignores them.
     */
    public static void applyLineFormat(app.codec2.Bitmap2 path, ElementProperties format, FormatSettings2 pictureOptions, FrameCallback style, int index) throws Exception {
        path.stroke = plot(format, style, index);
    }

    /**
     * Fills and strokes shape with the element's spPr resolved over its chart style element: the
     * fill from the nearest fill up the format's parent chain, the outline as plot.
     */
    public static void applyFormat(app.codec2.Bitmap2 shape, ElementProperties format, FormatSettings2 pictureOptions, FrameCallback style, int index) throws Exception {
        shape.fill = format.resolveFontSpec().createRenderObject(style.getOrCreateChart());
        shape.stroke = plot(format, style, index);
    }

    /** As applyFormat, for the faces of 3-D walls and floors. */
    public static void applyFill(app.codec2.Bitmap2 shape, ElementProperties format, FormatSettings2 pictureOptions, FrameCallback style, int index) throws Exception {
        applyFormat(shape, format, pictureOptions, style, index);
    }

    /** As applyFormat, for the up and down bars of stock charts. */
    public static void fillShape(app.codec2.Bitmap2 shape, ElementProperties format, FormatSettings2 pictureOptions, FrameCallback style, int index) throws Exception {
        applyFormat(shape, format, pictureOptions, style, index);
    }

    /**
     * Whether a data table lists the group's series last to first. The rule is the one the legend
     * uses for a vertical entry list (LayoutEngine3.emitItems): a horizontal bar group whose value
     * axis is not on a side draws its first series lowest, so the rows run backwards to match.
     */
    public static boolean isReversedSeries(PlotModel plot) throws Exception {
        return plot.hasAxes() && plot instanceof TwinProvider && isHorizontal(plot)
                && !((TwinProvider) plot).getSecondary().isAnchored();
    }

    /**
     * The depth of one series row of a 3-D group, from the size of one category. The category is
     * split as a bar is: the bar takes size / (1 + gapWidth / 100) (gap width 11, used for bar
     * groups; others take the default 150), the row is the bar plus the gap depth (10) behind it,
     * and depthPercent scales the whole. At the default gaps (150, 150) this is size * depthPercent
     * / 100, e.g. size 40 at depth 100% gives 40.
     */
    public static float computeScale(PlotModel plot, float size, int depthPercent) {
        int gapWidth = isBarType(plot) ? (Integer) plot.properties.get(11) : 150;
        int gapDepth = (Integer) plot.properties.get(10);
        float bar = size / (1.0f + gapWidth / 100.0f);
        return bar * (1.0f + gapDepth / 100.0f) * depthPercent / 100.0f;
    }

    /** As computeScale: the depth in pixels of one series row (PerspectiveChart.updateScale). */
    public static float depthPixels(PlotModel plot, float size, int depthPercent) {
        return computeScale(plot, size, depthPercent);
    }

    /**
     * Fills and strokes shape with a point's own format (its dPt, else the series format, as
     * ElementMap gives it) over the chart style element, then adds it to target, as
     * ChartRenderer.drawSimpleBar does for a bar. index picks the style variation: the point
     * index where colours vary by point.
     */
    public static void applyPointFill(app.codec2.Bitmap2 shape, app.codec2.Brush target, ComputedStyles style, FrameCallback styleTable, int index) throws Exception {
        applyFormat(shape, style.getFormat(), style.getFont(), styleTable, index);
        target.add(shape);
    }

    /** Colour names of number formats ("[Red]", "[Color10]") matched to the keys of the colour table. */
    public static final ColorNames resolver = new ColorNames();

    public static final class ColorNames {
        /**
         * The colour table's key written as the name is, ignoring case and blanks ("RED" gives
         * "Red", "Color 10" gives "Color10"), or defaultValue when no key matches.
         */
        public String resolveOrDefault(String name, String defaultValue) {
            String wanted = name.replaceAll("\\s", "");
            for (String key : ColorTable.namedColors.keys()) {
                if (key.equalsIgnoreCase(wanted)) {
                    return key;
                }
            }
            return defaultValue;
        }
    }

    /**
     * Draws one unbroken run of a series' points as its line into slot 16, as the line chart draws
     * its pieces (SeriesRenderer.renderRange: single path in the series style or runs per point
     * style, smoothed when asked or when the series is smooth).
     */
    public static void drawSegment(long[] values, LayoutContext2 context, Series series, boolean lastSelected, boolean singlePath, boolean smooth) throws Exception {
        Brush slot = context.getSlot(16);
        context.stack.push(slot);
        SeriesRenderer.renderRange(values, lastSelected, context, series, singlePath, smooth);
        context.popNode();
    }
    /**
     * The group a series' markers go into: a new brush added to the current node after the series
     * line, so the markers sit on top of it.
     */
    /**
     * A date read from a chart value in the chart's date system: with the 1904 system (date1904)
     * the serial counts from 1904-01-01, 1462 days after the 1900 system's base, so the days are
     * added; otherwise the date is returned as it is.
     */
    public static DateTime adjustDate(DateTime dateTime, boolean date1904) {
        return date1904 ? dateTime.addDays(1462) : dateTime;
    }

    public static Brush createGroup(LayoutContext2 context, Series series) {
        Brush group = new Brush();
        context.currentNode().add(group);
        return group;
    }

    /** The symbols an unset marker takes by series index: diamond, square, triangle, x, star, circle, plus, dot, dash. */
    private static final int[] AUTO_MARKERS = {3, 8, 10, 11, 9, 1, 7, 4, 2};

    /**
     * Draws a data point's marker centred on point into group. The symbol is the marker's slot 0
     * (ChartEnums.markerStyle codes; an unset symbol is taken by index from AUTO_MARKERS), the size
     * slot 1 in points (7 when unset), and the shape is filled and stroked with the marker's spPr
     * (slot 2) over the series style table. Symbol none (5) or a size of 0 draws nothing; a picture
     * marker (6) is drawn as a square with its spPr fill.
     */
    public static void writeMarker(long point, StateHolder marker, int index, LayoutContext2 context, Brush group) throws Exception {
        Object symbolValue = marker.values.getItem(0);
        int symbol = symbolValue instanceof Integer && (Integer) symbolValue != 0
                ? (Integer) symbolValue : AUTO_MARKERS[Math.abs(index) % AUTO_MARKERS.length];
        Object sizeValue = marker.values.getItem(1);
        int size = sizeValue instanceof Integer ? (Integer) sizeValue : 7;
        if (symbol == 5 || size <= 0) {
            return;
        }
        ElementProperties format = marker.getRule() != null ? marker.getRule() : new ElementProperties();
        float x = Float.intBitsToFloat((int) point);
        float y = FontUtils.getY(point);
        float h = FontUtils.toEmuFloat(size) / 2.0f;
        float k = h * 0.5523f;
        app.codec2.Bitmap2 shape;
        switch (symbol) {
            case 1: // circle
            case 4: { // dot: a circle of half the size
                float r = symbol == 4 ? h / 2.0f : h;
                float c = symbol == 4 ? k / 2.0f : k;
                shape = app.codec2.Bitmap2.fromPoints(new long[] {
                        FontUtils.packPoint(x + r, y),
                        FontUtils.packPoint(x + r, y + c), FontUtils.packPoint(x + c, y + r), FontUtils.packPoint(x, y + r),
                        FontUtils.packPoint(x - c, y + r), FontUtils.packPoint(x - r, y + c), FontUtils.packPoint(x - r, y),
                        FontUtils.packPoint(x - r, y - c), FontUtils.packPoint(x - c, y - r), FontUtils.packPoint(x, y - r),
                        FontUtils.packPoint(x + c, y - r), FontUtils.packPoint(x + r, y - c), FontUtils.packPoint(x + r, y)}, true, true);
                break;
            }
            case 2: // dash: a short bar across the point
                shape = app.codec2.Bitmap2.fromRect(new FloatRect(x - h, y - h / 4.0f, 2.0f * h, h / 2.0f));
                break;
            case 3: // diamond
                shape = app.codec2.Bitmap2.fromPoints(new long[] {FontUtils.packPoint(x, y - h), FontUtils.packPoint(x + h, y),
                        FontUtils.packPoint(x, y + h), FontUtils.packPoint(x - h, y)}, false, true);
                break;
            case 10: // triangle
                shape = app.codec2.Bitmap2.fromPoints(new long[] {FontUtils.packPoint(x, y - h), FontUtils.packPoint(x + h, y + h),
                        FontUtils.packPoint(x - h, y + h)}, false, true);
                break;
            case 7: // plus
            case 9: // star: the x with a vertical stroke
            case 11: { // x
                shape = new app.codec2.Bitmap2();
                if (symbol != 11) {
                    shape.add(app.codec2.PathBuilder.line(FontUtils.packPoint(x, y - h), FontUtils.packPoint(x, y + h)));
                }
                if (symbol == 7) {
                    shape.add(app.codec2.PathBuilder.line(FontUtils.packPoint(x - h, y), FontUtils.packPoint(x + h, y)));
                } else {
                    shape.add(app.codec2.PathBuilder.line(FontUtils.packPoint(x - h, y - h), FontUtils.packPoint(x + h, y + h)));
                    shape.add(app.codec2.PathBuilder.line(FontUtils.packPoint(x - h, y + h), FontUtils.packPoint(x + h, y - h)));
                }
                applyLineFormat(shape, format, null, context.pathState.getImageLayout(), index);
                group.add(shape);
                return;
            }
            default: // square, picture
                shape = app.codec2.Bitmap2.fromRect(new FloatRect(x - h, y - h, 2.0f * h, 2.0f * h));
                break;
        }
        applyFormat(shape, format, null, context.pathState.getImageLayout(), index);
        group.add(shape);
    }
}
