package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntRectangle;
import java.util.ArrayList;
import app.layout.model.Vector2F;

/**
 * Plot helpers of the chart layout that LabelLayout2 runs: which chart types lie on their side,
 * and where the value axis crosses the plot.
 */
public final class ChartUtil {

    private ChartUtil() {
    }

    /**
     * The bar types drawn sideways (one band per category, counted up from the bottom, bars
     * running along x): 9, 24, 31 and 53 from the zero line, 10, 25, 32 and 54 from a start to an
     * end value, 11, 26, 33 and 55 floating.
     */
    public static boolean isHorizontal(int chartType) {
        switch (chartType) {
            case 9:
            case 10:
            case 11:
            case 24:
            case 25:
            case 26:
            case 31:
            case 32:
            case 33:
            case 53:
            case 54:
            case 55:
                return true;
        }
        return false;
    }

    /**
     * The pixel position, length pixels from start, where the axis crosses the other axis: its
     * crossing value, clamped into the axis range and stored back. Values grow from start when horizontal
     * differs from reversed, and from the far end otherwise (a y axis drawn from the top). A log
     * (scaled) axis stores its ends and crossing as their log10, so it measures in those. For min 0, max 100, crossing 25, start 10 and length 200 this
     * gives 60 along x and 160 along y. A zero range gives start.
     */
    public static float axisPosition(AxisScale axis, float start, float length, boolean horizontal) {
        double min = axis.maxValue;
        double max = axis.offset;
        double cross = Math.max(min, Math.min(max, axis.value));
        axis.value = cross;
        if (max == min) {
            return start;
        }
        double share = (cross - min) / (max - min);
        return (float) (horizontal != axis.reversed ? start + share * length : start + (1.0 - share) * length);
    }

    /**
     * Places the category axis where the other axis crosses it, length pixels from start, and
     * stores the clamped crossing back in value (as axisPosition does for a value axis). A date
     * axis (axisType 2) counts base units from its minimum (getMaxValue) to its maximum
     * (getScaledOffset); other axes count category slots, one more where labels sit between
     * ticks. Values grow from start when horizontal differs from reversed. No categories give 0.
     */
    public static float categoryAxisPosition(AxisScale axis, float start, float length, boolean horizontal, PlotSeriesList series) {
        if (series.getPointCount() == 0) {
            return 0;
        }
        boolean reversed = horizontal == axis.reversed;
        PlotContext host = axis.host;
        boolean between = axis.active || host.flipped;
        if (axis.axisType == 2) {
            int mode = axis.baseUnit;
            int first = (int) axis.getScaledOffset();
            int last = (int) axis.getMaxValue();
            int units;
            if (!between) {
                units = AxisRenderer.unitsBetween2(mode, first, last, host.visible);
                if (units == 0) {
                    units = 1;
                }
            } else {
                first = AxisRenderer.measureLabelWidth(mode, mode, 1, first, host.visible);
                units = AxisRenderer.unitsBetween2(mode, first, last, host.visible);
            }
            if (units == 0) {
                return 0;
            }
            int item = AxisRenderer.scaleUnits(mode, (int) axis.value, host.visible);
            if (item <= first) {
                first = item < last ? last : item;
            }
            axis.value = first;
            float share = (float) AxisRenderer.unitsBetween2(mode, first, last, host.visible) / units * length;
            return reversed ? start + length - share : start + share;
        }
        int slots = Math.max(2, series.getPointCount() + (between ? 1 : 0));
        double index = Math.max(1, Math.min(slots, axis.value));
        axis.value = index;
        return (float) (reversed ? (slots - index) / (slots - 1) * length + start : (index - 1) / (slots - 1) * length + start);
    }

    /**
     * The categories as whole numbers (date serials where they are dates), one per category in
     * order; a category that can't be read gives 0. date1904 is set for the 1904 date system.
     */
    public static ArrayList<Integer> categoryIndices(ArrayList categories, boolean date1904) throws Exception {
        return AxisTicks.collectSeriesFlags(categories, date1904);
    }

    /** The number of values present (empty cells are null and not counted). */
    public static int countValues(ValueList values) {
        int count = 0;
        for (Double value : values) {
            if (value != null) {
                count++;
            }
        }
        return count;
    }

    /** The largest value present; 0 when there is none. */
    public static double maximumOf(ValueList values) {
        double max = Double.NaN;
        for (Double value : values) {
            if (value != null && !(value <= max)) {
                max = value;
            }
        }
        return Double.isNaN(max) ? 0.0 : max;
    }

    /** The smallest value present; 0 when there is none. */
    public static double minimumOf(ValueList values) {
        double min = Double.NaN;
        for (Double value : values) {
            if (value != null && !(value >= min)) {
                min = value;
            }
        }
        return Double.isNaN(min) ? 0.0 : min;
    }

    /**
     * The size of a pie point's data label (LabelFormatter2.measureLabel): percent is the slice's
     * share of the whole, width the label's wrap width; rotation (0 from PieSeries) is not read.
     */
    public static Vector2F measureLabel(AbstractGraphicsContext g, ItemCollection5 items, int series, int point, double percent, float width, double rotation) throws Exception {
        return LabelFormatter2.measureLabel(g, items.owner, series, point, percent, width);
    }

    /** Draws a pie point's data label into bounds (LabelFormatter2.drawLabel), turned by rotation degrees. */
    public static void drawLabel(AbstractGraphicsContext g, ChartContext4 chart, int series, int point, double percent, Bounds bounds, double rotation) throws Exception {
        LabelFormatter2.drawLabel(g, chart, series, point, percent, bounds, (int) rotation);
    }

    /**
     * Checks the series before layout: an empty string when they can be laid out, else the
     * message layoutChart throws. Values only on the secondary value axis can't be plotted.
     */
    public static String validate(PlotContext c) {
        PlotSeriesList series = c.getSeries();
        if (series.hasSecondary && !series.hasPrimary) {
            return "Plot series are all on secondary axis. Must set one or more of Plot series on primary axis!";
        }
        return "";
    }

    /**
     * The layout pass of the plot types not drawn as 3-D types (PlotContext.isConnectorType, the
     * ones LabelLayout2.layoutSeries takes): the chart frame as LabelLayout2.layoutChart lays it
     * out (title, legend, data table, axis labels, plot area and the value scale). The series of
     * these types are not placed yet, so their point and trendline label frames stay unset.
     */
    public static void applyLayout(PlotContext c) throws Exception {
        LabelLayout2.layoutChart(c);
    }

    /** Sets every axis' tick mark lengths from its label font size (setTickLengths). */
    public static void applyDefaults(PlotContext c) {
        setTickLengths(c.leftPort);
        setTickLengths(c.topPort);
        setTickLengths(c.bottomPort);
        setTickLengths(c.rightPort);
        setTickLengths(c.centerPort);
    }

    /**
     * Major ticks are (size - 1) / 3 + 1 pixels long for a label font of the given size, size / 2
     * + 1 below size 6; minor ticks about 70 % of that, shorter than the major ones but at least 1.
     * A 12 pt font gives 4 and 3.
     */
    public static void setTickLengths(AxisScale axis) {
        if (axis == null) {
            return;
        }
        float size = axis.tracker.getFont().getSize();
        int major = ((int) size - 1) / 3 + 1;
        if (size < 6.0F) {
            major = (int) size / 2 + 1;
        }
        int minor = (int) (major * 0.70F + 0.5F);
        if (minor == major) {
            minor = major - 1;
        }
        if (minor < 1) {
            minor = 1;
        }
        axis.majorTickLength = major;
        axis.minorTickLength = minor;
    }

    /**
     * The legend entries of the series, one per series in order (kind 1, flags the series index,
     * titled with its name or "S" and its 1-based index). An entry the user kept (trackList, same
     * index) passes its font on; one deleted there (flagged) is left out.
     */
    public static void updateLegendEntries(PlotContext c) {
        LayoutSession legend = c.getConnectors();
        legend.handlerList.items.clear();
        ArrayList items = c.getSeries().getSeriesItems();
        for (int i = 0; i < items.size(); i++) {
            Series series = (Series) items.get(i);
            ObjectHolder2 kept = legend.trackList.findByIndex(series.getIndex());
            if (kept != null && kept.flagged) {
                continue;
            }
            ObjectHolder2 entry = legend.handlerList.createEntry(series.getIndex());
            entry.kind = 1;
            entry.host = series;
            entry.title = series.label != null ? series.getName() : "S" + (series.getIndex() + 1);
            if (kept != null && kept.font != null) {
                entry.setFont(kept.font);
            }
        }
    }

    /**
     * The legend entries of a chart that shows one series point by point (pies, and the single
     * series legend): one per point of series (kind 1, flags the point index), titled with its
     * category, or its 1-based number where there is none. Entries deleted by the user
     * (trackList, flagged) are left out; a kept one passes its font on.
     */
    public static void prepareSeriesLegend(PlotContext c, Series series) {
        LayoutSession legend = c.getConnectors();
        legend.handlerList.items.clear();
        ArrayList categories = c.getSeries().categories;
        int count = Math.max(series.links.getCount(), categories.size());
        for (int i = 0; i < count; i++) {
            ObjectHolder2 kept = legend.trackList.findByIndex(i);
            if (kept != null && kept.flagged) {
                continue;
            }
            ObjectHolder2 entry = legend.handlerList.createEntry(i);
            entry.kind = 1;
            entry.host = series;
            Object category = i < categories.size() ? categories.get(i) : null;
            entry.title = category != null ? category.toString() : Integer.toString(i + 1);
            if (kept != null && kept.font != null) {
                entry.setFont(kept.font);
            }
        }
    }

    /**
     * The value range of the plot: min[0] and max[0] the smallest and largest value present (on a
     * logarithmic axis their log10, of positive values only). An end that is not automatic (the
     * minimum's flag is writable, the maximum's sorted) takes the axis' own end (maxValue holds
     * the minimum, offset the maximum, as clampValue reads them). With no values and one end
     * fixed the range is 0 to 1 and the fixed end is reset to 0 or 1 (1 and 10 on a logarithmic
     * axis). Returns whether any value was found.
     */
    public static boolean computeScale(ValueList values, double[] min, double[] max, AxisScale axis) {
        boolean found = false;
        min[0] = 0.0;
        max[0] = 0.0;
        for (Double value : values) {
            if (value == null || (axis.scaled && !(value > 0.0))) {
                continue;
            }
            double v = axis.scaled ? MathUtil2.log10(value) : value;
            if (!found) {
                min[0] = v;
                max[0] = v;
                found = true;
            } else {
                min[0] = Math.min(min[0], v);
                max[0] = Math.max(max[0], v);
            }
        }
        boolean autoMinimum = axis.isWritable();
        boolean autoMaximum = axis.isSorted();
        if (!found && autoMinimum != autoMaximum) {
            min[0] = 0.0;
            max[0] = 1.0;
            if (!autoMinimum) {
                axis.maxValue = 0.0;
            }
            if (!autoMaximum) {
                axis.offset = 1.0;
            }
        } else {
            if (!autoMinimum) {
                min[0] = axis.maxValue;
            }
            if (!autoMaximum) {
                max[0] = axis.offset;
            }
        }
        return found;
    }

    /**
     * Builds the value axis' scale and its tick values into labels (in the axis' scale units, from
     * the minimum up): the range from min to max (computeScale), widened to whole steps, with a
     * step of 1, 2 or 5 times a power of ten that leaves at least 2.5 label heights per step along
     * the plot length (dr's width when horizontal, else its height). All-zero values give 0 to 1.2
     * when there are values (0 to 1 for chart types 1 and 4 and without values). Automatic ends
     * and units are stored through the setters (which clear their auto flags): minimum
     * (setMaxValue), maximum (setOffset), major unit (setWidth) and minor unit, a fifth of the
     * major one (setMinValue). A logarithmic axis steps by whole decades.
     */
    public static void buildValueLabels(AbstractGraphicsContext g, AxisScale axis, double max, double min,
            boolean hasValues, ArrayList labels, int chartType, IntRectangle dr, boolean horizontal, Series first) {
        fillValueLabels(axis, max, min, hasValues, labels, chartType, horizontal ? dr.getWidth() : dr.getHeight());
    }

    /**
     * buildValueLabels again for a plot length of length, after the auto flags read before the
     * first build are restored: major unit (frozen), minor unit (clipped) and minimum (writable).
     */
    public static void rebuildValueLabels(AxisScale axis, double max, double min, float length, boolean horizontal,
            Series first, boolean autoMajor, boolean autoMinor, boolean autoMinimum) {
        axis.setFrozen(autoMajor);
        axis.setClipped(autoMinor);
        axis.setWritable(autoMinimum);
        axis.items.clear();
        fillValueLabels(axis, max, min, true, axis.items, first != null ? first.getType() : 0, length);
    }

    static void fillValueLabels(AxisScale axis, double max, double min, boolean hasValues, ArrayList labels,
            int chartType, float length) {
        boolean autoMinimum = axis.isWritable();
        boolean autoMaximum = axis.isSorted();
        boolean autoMajor = !axis.isFixedScale();
        boolean autoMinor = axis.isClipped();
        if (max == min && max == 0.0) {
            max = axis.scaled ? 1.0 : hasValues && chartType != 1 && chartType != 4 ? 1.2 : 1.0;
        } else if (max <= min) {
            max = min + (axis.scaled ? 1.0 : Math.max(1.0, Math.abs(min)));
        }
        if (!axis.scaled && autoMinimum && autoMaximum) {
            // An automatic range keeps the zero line in view.
            if (min > 0.0) {
                min = 0.0;
            } else if (max < 0.0) {
                max = 0.0;
            }
        }
        double step;
        if (!autoMajor && axis.width > 0.0) {
            step = axis.width;
        } else {
            float labelHeight = axis.tracker.getFont().getSize() * 96.0F / 72.0F;
            int steps = Math.max(1, (int) (length / (2.5F * Math.max(1.0F, labelHeight))));
            step = axis.scaled ? Math.max(1.0, Math.ceil((max - min) / steps)) : niceStep((max - min) / steps);
        }
        double lower = autoMinimum ? Math.floor(min / step) * step : min;
        double upper = autoMaximum ? Math.ceil(max / step) * step : max;
        if (upper <= lower) {
            upper = lower + step;
        }
        labels.clear();
        int count = (int) Math.round((upper - lower) / step);
        for (int i = 0; i <= count && i <= 1000; i++) {
            labels.add(Double.valueOf(lower + i * step));
        }
        if (autoMinimum) {
            axis.setMaxValue(lower);
        }
        if (autoMaximum) {
            axis.setOffset(upper);
        }
        if (autoMajor) {
            axis.setWidth(step);
        }
        if (autoMinor) {
            axis.setMinValue(axis.scaled ? step : step / 5.0);
        }
    }

    /** The smallest of 1, 2 and 5 times a power of ten that is not below raw (1 for none). */
    static double niceStep(double raw) {
        if (!(raw > 0.0) || Double.isInfinite(raw)) {
            return 1.0;
        }
        double power = Math.pow(10.0, Math.floor(Math.log10(raw)));
        double mantissa = raw / power;
        return (mantissa <= 1.0 ? 1.0 : mantissa <= 2.0 ? 2.0 : mantissa <= 5.0 ? 5.0 : 10.0) * power;
    }

    /**
     * The room the value axis' labels take along the axis: the sum of their widths when the axis
     * runs across (horizontal), else of their heights, each label formatted as the axis draws it.
     */
    public static int measureValueLabelWidth(AbstractGraphicsContext g, AxisScale axis, boolean horizontal, Series first,
            IntRectangle dr) {
        float total = 0.0F;
        Vector2F limit = new Vector2F(dr.getWidth(), dr.getHeight());
        for (Object value : axis.items) {
            String text = AxisRenderer.formatLabelValue(axis, value);
            Vector2F size = TextMeasurer.measureWrappedTextLayout(g, text, axis.tracker.getFont(), limit);
            total += horizontal ? size.x : size.y;
        }
        return (int) Math.ceil(total);
    }

    /**
     * Fills the category axis' labels: the categories in order, as many as there are category
     * slots, or the slot numbers from 1 where the chart has no categories.
     */
    public static void buildCategoryLabels(AbstractGraphicsContext g, AxisScale axis, ArrayList labels, IntRectangle dr,
            int chartType, PlotSeriesList series, boolean horizontal) {
        labels.clear();
        int count = series.getPointCount();
        ArrayList categories = series.categories;
        if (categories.size() > 0) {
            for (int i = 0; i < categories.size() && i < count; i++) {
                labels.add(categories.get(i));
            }
        } else {
            for (int i = 1; i <= count; i++) {
                labels.add(Double.valueOf(i));
            }
        }
    }

    /** Sets the data table's row count: one row per series. */
    public static void updateDataTableLabels(PlotContext c) {
        c.getDataTable().rowCount = c.getSeries().getCount();
    }

    /**
     * Gives the automatic fills (state 1) of the series their palette colour: series i takes
     * entry 16 + i mod 8 of the chart's palette, its points and its default point (linkAgent)
     * alike. Pies (types 45 and 48) and charts whose legend lists one series' points (pieLayout)
     * colour every point by its index instead.
     */
    public static void prepareView(PlotContext c) {
        ColorPalette palette = c.getStyle(false);
        boolean byPoint = c.getChartType() == 45 || c.getChartType() == 48 || c.getConnectors().pieLayout;
        ArrayList items = c.getSeries().getSeriesItems();
        for (int i = 0; i < items.size(); i++) {
            Series series = (Series) items.get(i);
            Color2 seriesColor = palette.getColor(16 + i % 8);
            if (series.linkAgent != null && series.linkAgent.fill != null) {
                series.linkAgent.fill.setPrimaryIfState1(seriesColor);
            }
            for (int j = 0; j < series.links.getCount(); j++) {
                DataPoint2 point = series.links.getItemAt(j);
                if (point != null && point.fill != null) {
                    point.fill.setPrimaryIfState1(byPoint ? palette.getColor(16 + j % 8) : seriesColor);
                }
            }
        }
    }

    /**
     * Room around a pie-type series (ElementNode.isValueType) whose data labels show, as the plot
     * context's PieLabelLayout.shrinkPlotArea leaves it: 9 pixels on every side, then an inset
     * growing with the shorter side (negative below 80, so small plots grow back a little); the
     * size never goes under 10.
     */
    public static void applyConnector(ChartContext4 chart, IntRectangle[] rects, ElementNode series) {
        if (rects[0].width <= 0 || rects[0].height <= 0 || !series.isValueType() || !hasShownLabels(series)) {
            return;
        }
        rects[0].x += 9;
        rects[0].y += 9;
        rects[0].width -= 18;
        rects[0].height -= 18;
        int side = Math.min(rects[0].width, rects[0].height);
        int inset;
        if (side < 80) {
            inset = -MathUtil.ceilToInt((80 - side) / 100.0F * 6);
        } else if (side < 200) {
            inset = MathUtil2.roundToInt((side - 80) / 100.0F * 7);
        } else {
            inset = MathUtil.ceilToInt((side - 80) / 100.0F * 7);
        }
        rects[0].x += inset;
        rects[0].y += inset;
        rects[0].width -= inset * 2;
        rects[0].height -= inset * 2;
        if (rects[0].width < 10) {
            rects[0].width = 10;
        }
        if (rects[0].height < 10) {
            rects[0].height = 10;
        }
    }

    static boolean hasShownLabels(ElementNode series) {
        if (series.dataSet == null) {
            return false;
        }
        for (int j = 0; j < series.dataSet.getCount(); j++) {
            SeriesPoint point = series.dataSet.getPoint(j);
            if (point != null && !point.isHidden() && ArcFactory.showsLabel(point)) {
                return true;
            }
        }
        return false;
    }
}
