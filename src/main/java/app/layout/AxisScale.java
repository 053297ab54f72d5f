package app.layout;

import app.codec2.StringUtil;
import app.codec2.DisposableList;
import app.codec2.MathUtil;
import java.util.Arrays;

/**
 * Collects data points for one axis and derives ticks from them. allTicks, tickCache, tickCount
 * and specialCount are computed on first use and never reset here, so points added later do not
 * change them.
 */
public abstract class AxisScale {
    public LayoutBox4 options;
    /* computed lazily; negative until computed */
    public int specialCount = -1;
    public int tickCount = -1;

    /* For value axes the first item in points is the minimum value, and
     * the second item is the maximum value. */
    public DisposableList<NumericValue> points = new DisposableList<NumericValue>(0);
    public NumericValue[] allTicks;
    public NumericValue[] tickCache;
    public int digits;
    public int displayMode;
    public double baseValue;
    public boolean initialized /* = false */;

    public AxisScale(LayoutBox4 o) {
        options = o;
        digits = options.getDigits();
        displayMode = options.getDisplayMode();
        baseValue = options.getBaseValue();
    }

    /**
     * Offset is property 19 percent of a scale built from width / 8 and range / the series' largest
     * bubble size; property 21 == 0 takes the square root. Example: width 80, range 4, scale 1,
     * property 19 = 50 gives 10 with the root (sqrt(4*10*10) = 20) or 20 without (40). A negative
     * range with the root yields NaN.
     */
    public static float computeOffset(ValueSeries series, float range, float width) {
        float value = width / 8f;
        float number = range / series.getMax();

        float scale = ((Integer)series.properties.get(21)).intValue() == 0 ?
            (float)Math.sqrt(number * value * value) : number * value;

        return ((Integer)series.properties.get(19)).intValue() / 100f * scale;
    }

    public final void addPoint(NumericValue number) {
        if (number == null)
            return;

        // Types 0 and 1 keep every point by index; type 2 keeps only the minimum in slot 0 and the
        // maximum in slot 1; other types keep nothing.
        switch (options.kind) {
        case 0:
        case 1:
            points.put
                (number.start, number, false);
            break;
        case 2:
            /* log type requires values > 0 */
            if (options.isHorizontal() &&
                number.getValue() <= (double)0)
                break;

            if (Double.isNaN(number.getValue()))
                break;

            NumericValue val = points.get(0);
            // Strict comparisons, so on a tie the earlier point stays.
            if (val == null ||
                number.getValue() < val.getValue())
                 points.put(0, number, false);

            val = points.get(1);
            if (val == null ||
                number.getValue() > val.getValue())
                 points.put(1, number, false);
            break;
        }
    }

    public abstract NumericValue[] layoutTicks(NumericValue[] input) throws Exception;

    public final int getEndIndex(NumericValue[] input) {
        return !options.isReversed() ? input.length - 1 : 0;
    }

    public RtfNumber createTick(NumericValue[] input) {
        int newIndex = !options.isReversed() ? input.length : 0;
        NumericValue value = input[getEndIndex(input)];

        // The step is 1 on text and date axes, else the base value; reversed axes step the other
        // way.
        float incr = options.isTextAxis() || options.isDateAxis() ?
            1f : (float)options.getBaseValue();
        if (options.isReversed())
            incr = -incr;

        /* use the average spacing of the existing ticks */
        if (!input[0].isText() && options.getDigits() == 0) {
            // Average spacing example: ticks 0, 10, 20 give (20 - 0) / 2 = 10.
            incr = (input[input.length - 1].toFloat() - input[0].toFloat()) /
                ((float)input.length - 1);
            if (options.isReversed())
                incr = -incr;
        }

        return new RtfNumber(newIndex, value.toFloat() + incr, true);
    }

    public final void addAllPoints(SeriesData data, int count) {
        for (int i = 0; i < count; ++i) {
            NumericValue number = data.get(i);

            // The title comes from the first point only, on the first call, and only when the
            // title is missing or automatic.
            if (i == 0 &&
                (options.getTitle() == null ||
                 options.getTitle().tabStops == null) &&
                !initialized)
            {
                NumberValue4 value = number instanceof NumberValue4 ?
                    (NumberValue4)number : null;
                String text;

                /* use the value text, else the series name */
                if (value != null &&
                    value.text != null)
                {
                    text = value.text;
                } else if ((data.resolveSource()) != null &&
                    data.resolveSource().name != null)
                {
                    text = data.resolveSource().name;
                } else {
                    text = "";
                }

                if (!StringUtil.isBlankText(text))
                    options.titleText = text;
            }

            addPoint(number);
        }

        // Set even when count is 0, so later calls never touch the title.
        initialized = true;
    }

    public final NumericValue[] appendExtraTick(NumericValue[] input) throws Exception {
        if (!options.hasExtraTick())
            return input;

        NumericValue[] output = new NumericValue[input.length + 1];
        // On reversed axes the copy starts at 1, leaving slot 0 for the new tick that getEndIndex
        // selects.
        System.arraycopy(input, 0, output,
            options.isReversed() ? 1 : 0,
            input.length);

        output[getEndIndex(output)] = createTick
            (input);
        return output;
    }

    public final int limitCount(int count, int mainCount) {
        float start = options.isAnchored() ? options.geometry.height :
            options.geometry.width;

        int output = count;
        // count / mainCount is integer division, and mainCount must not be 0. Example: plot width
        // 6350, count 20, mainCount 1 gives 317.5 per unit, below 635, so the count becomes 10. If
        // count < mainCount the quotient is 0, the float division gives infinity and the count is
        // kept.
        if (start / (output / mainCount) < 635.0)
        {
            output = (int)(start / 635.0);
        }

        return output;
    }

    /*
     * Collects all points from the data series and, where present, from
     * the error bar values, so that the minimum and maximum values can be
     * determined.
     */
    public final void collectDataPoints(SeriesData data, ErrorBars errors, int count) {
        addAllPoints(data, count);

        if (errors == null)
            return;

        // Error bar type 0 (both) uses both error lists, 1 (minus) only the lower list, 2 (plus)
        // only the upper list; a missing list is computed first.
        if (errors.seriesIndex == 0 ||
            errors.seriesIndex == 1)
        {
            if (errors.lowerValues == null)
                errors.computeErrorBars();
            addAllPoints(errors.lowerValues, count);
        }

        if (errors.seriesIndex == 0 ||
            errors.seriesIndex == 2)
        {
            if (errors.upperValues == null)
                errors.computeErrorBars();
            addAllPoints(errors.upperValues, count);
        }
    }

    public final void addLabels(SeriesData data, PlotModel series) {
        if (series.getType() != 15)
            return;
        if (data == null)
            return;
        if (options.kind != 2)
            return;

        /* nothing to do if no min/max values */
        if (points.size() < 2)
            return;

        NumericValue min = points.get(0);
        NumericValue max = points.get(1);

        NumericValue minData = data.get(min.start);
        NumericValue maxData = data.get(max.start);

        if (!NumericValue.isNullOrNaN(minData) &&
            !NumericValue.isNullOrNaN(maxData))
        {
            // The range always includes zero: min 5, max 20 gives 20; min -5, max 20 gives 25.
            float range = (float)(max.getValue() - Math.min(min.getValue(), (double)0));
            float geometryX = min.toFloat() - computeOffset
                ((ValueSeries)series, minData.toFloat(), range);
            float geometryY = max.toFloat() + computeOffset
                ((ValueSeries)series, maxData.toFloat(), range);

            NumericValue minPoint = new NumberValue4
                (min.start, geometryX, min.length == 2 ?
                 ((NumberValue4)min).text : "");
            NumericValue maxPoint = new NumberValue4
                (max.start, geometryY, max.length == 2 ?
                 ((NumberValue4)max).text : "");

            // As type 2 points, these replace the minimum or maximum only when they lie beyond it.
            addPoint(minPoint);
            addPoint(maxPoint);
        }
    }

    /* scale value, during layout */
    public final double getScaleValue() throws Exception {
        // The axis crossing this one sits at this scale's maximum (its crosses "max", 1 → mode 0)
        // or minimum ("min", 2 → mode 1); automatic and fixed crossings are computed.
        int mode = options.getCrossAxis().getCrosses() - 1;

        if (mode == 0)
            return getMax();
        else if (mode == 1)
            return getMin();
        else
            return computeRange();
    }

    public final double computeRange() throws Exception {
        double output;

        if (options.getCrosses() == 3) {
            if (options.kind != 1 &&
                (!options.isRoot() ||
                 options.isDateAxis()))
            {
                output = (float)(options.getWeight());

                /* keep within the range of the crossing axis */
                if (output <= options.getCrossAxis().getMax() &&
                    output >= options.getCrossAxis().getMin())
                    return output;

                double max = options.getCrossAxis().getMax();
                LayoutBox4 crossAxis = options.getCrossAxis();
                if (output > max)
                    output = crossAxis.getMax();
                else
                    output = crossAxis.getMin();
            } else {
                double offset = options.getWeight();
                // Category crossing counts from 1: min 1 and cross value 3 give 3.
                output = options.getCrossAxis().getMin() +
                    offset - 1;
            }
        } else {
            switch (options.getCrosses()) {
            case 1:
                output = options.getCrossAxis().getMax();
                break;
            case 2:
                output = options.getCrossAxis().getMin();
                break;
            default:
                output = getDefaultMin();
                break;
            }
        }

        return output;
    }

    public final int getCount() throws Exception {
        if (tickCount >= 0)
            return tickCount;

        tickCount = 0;

        for (NumericValue number : getAllTicks()) {
            if (number.length == 0)
                continue;

            ++tickCount;
        }

        // Ticks of kind 0 are not counted, and the result is never below 2.
        tickCount = Math.max(2, tickCount);

        return tickCount;
    }

    public final int getSpecialCount() throws Exception {
        if (specialCount >= 0)
            return specialCount;

        specialCount = 0;

        for (NumericValue number : getAllTicks()) {
            if (number.isValid())
                ++specialCount;
        }

        return specialCount;
    }

    public final double getMin() throws Exception {
        return getAllTicks()[0].getValue();
    }

    public final double getMax() throws Exception {
        NumericValue[] values = getAllTicks();
        return values[values.length - 1].getValue();
    }

    public double getSpan() throws Exception {
        return Math.abs(getMax() - getMin());
    }

    public final NumericValue[] getTicks() throws Exception {
        if (tickCache == null)
            tickCache = buildTicks
                ();
        return tickCache;
    }

    public final NumericValue[] getAllTicks() throws Exception {
        if (allTicks != null)
            return allTicks;

        /* at least two ticks */
        NumericValue[] mappedTicks = new NumericValue[options.hasExtraTick() &&
                points.size() != 0 ||
            points.size() > 2 ? points.size() : 2];

        int index = 0;

        for (NumericValue number : points.values()) {
            mappedTicks[index++] = number;
        }

        /* fill the remaining ticks with consecutive values */
        for (; index < mappedTicks.length; ++index) {
            int i = index == 0 ? 0 :
                (int)mappedTicks[index - 1].getValue() + 1;
            mappedTicks[index] = new RtfNumber
                (index, i);
        }

        // Sorted by NumericValue's own ordering before layoutTicks sees them.
        Arrays.sort(mappedTicks);
        allTicks = layoutTicks
            (mappedTicks);

        return allTicks;
    }

    public double getDefaultMin() throws Exception {
        return getMin();
    }

    public NumericValue[] buildTicks() throws Exception {
        double interval = options.getMajorUnit();

        // Category axes group their ticks by the tick-mark skip; other axes count every tick.
        int mainUnitCount = !options.isRoot() ? 1 :
            Math.max(1, (int) options.getMarkSpacing());

        double diff = Math.abs(getAllTicks()[1].getValue() -
            getAllTicks()[0].getValue());

        if (options.isAutoUnit() ||
            options.isDateAxis())
        {
            // Example: first two ticks 0 and 100, also the ends, on an automatic axis without
            // categories give interval 20, count 5 and six ticks 0, 20, ..., 100; if limitCount
            // returns 4 the interval becomes 25.
            double div = options.isRoot() ? 2 : 5;
            interval = diff / div;
        }

        /* the interval is at least a hundredth of the difference */
        double minimum = diff / 100;
        if (interval < minimum)
            interval = minimum;

        int count = (int)MathUtil.roundHalfEven(getSpan() / interval);

        int newCount = limitCount(count, mainUnitCount);
        if (count != newCount)
            interval = getSpan() / newCount;

        /* add one extra for the maximum value at the top of the axis */
        NumericValue[] output = new NumericValue[newCount + 1];

        for (int index = 0; index <= newCount; ++index) {
            output[index] = new NumberValue4(index,
                getMin() + index * interval,
                options.getNumberFormat());
        }

        return output;
    }

    /** The plot of each series registered on this scale, by series index. */
    public java.util.HashMap<Integer, PlotModel> plots = new java.util.HashMap<>();
    /** The source number format of the first data added with one. */
    public String dataFormat;

    /** Adds the first count points of data; the first format given is kept as the data format. */
    public final void addData(SeriesData data, String format, int count) {
        if (dataFormat == null)
            dataFormat = format;
        addAllPoints(data, count);
    }

    /** Records that the series with this key draws on this scale for the given plot. */
    public final void register(int key, PlotModel plot) {
        plots.put(key, plot);
    }

    /**
     * Some series is already registered on this scale, so a further series shares it: shared
     * category labels are then not added again, and a deleted axis' scale can be merged into the
     * visible one on its side.
     */
    public final boolean isShared() {
        return !plots.isEmpty();
    }

    public final boolean hasPoints() {
        return points.size() > 0;
    }

    public double transformValue(double input) throws Exception {
        return input;
    }
}
