/*
 * Turns a series' data points into a list of BoxStats entries, each with a name and a numeric
 * value, which callers then enumerate through this object. The populate method groups values by
 * category label and sums them. The buildHistogram method counts values into equal-width bins,
 * with optional overflow and underflow bins. Both append to the same points list without clearing
 * it, so calling either more than once, or both, adds further entries. Both read values through
 * valueOf, which switches source on whether the chart's external data source is loaded, and
 * buildHistogram takes its bounds from computeRange.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import java.util.Iterator;

/**
 * Aggregates the values of a series into per-category totals or histogram bins.
 */
public class DataLabels implements IEnumerable<BoxStats>, ParentProvider {
    public ChartSeriesImpl source;
    public ResizableArray<BoxStats> points;

    public DataLabels(ChartSeriesImpl source) {
        this.source = source;
        this.points = new ChartDataList<>(source.getChart().seriesCollection);
    }

    /**
     * Sums the values per category name, or into a single entry when there are no categories.
     */
    public final void populate() {
        // The number of category cells decides the mode: zero puts every value into one entry.
        int categoryCount = source.getChart().seriesCollection.listener.cellList.count;
        if (categoryCount == 0) {
            // That single entry has an empty name and the sum of all numeric values. NaN values
            // are skipped, so an all-NaN series gives 0.
            BoxStats box = new BoxStats(this);
            box.name = StringUtils.EMPTY;
            box.value = 0.0;
            points.appendItem(box);
            for (int i = 0; i < source.dataPoints.items.size; i++)
                if (!Double.isNaN(valueOf(source.dataPoints.getItem(i))))
                    box.value += valueOf(source.dataPoints.getItem(i));
            return;
        }

        // The map accumulates sums per label, while tableKeys records each label once in
        // first-seen order. The output order is therefore fixed by first appearance, however the
        // map orders its keys.
        LookupMap<String, Double> aggregateTable = new LookupMap<>();
        ResizableArray<String> tableKeys = new ResizableArray<>();
        for (int i = 0; i < source.dataPoints.items.size; i++) {
            String key = StringUtils.EMPTY;
            // Points beyond the category count, or with a null category, fall into the empty-name
            // group.
            if (i < categoryCount) {
                ChartCategory category = (ChartCategory) source.getChart().seriesCollection.listener.getCellAt(i);
                if (category != null) {
                    LevelStack cache = category.cache;
                    // For multi-level categories the key comes from the last level when it is set;
                    // otherwise the category's own value is used. Example: with three levels,
                    // level index 2 supplies the key.
                    if (cache.levels.size > 1 && cache.getLevel(cache.levels.size - 1) != null)
                        key = cache.getLevel(cache.levels.size - 1).toString();
                    else if (category.getValueOrDefault() != null)
                        key = category.getValueOrDefault().toString();
                }
            }

            double value = valueOf(source.dataPoints.getItem(i));
            // NaN counts as 0, so a missing value still creates its group. Example: values 2, NaN,
            // 3 under labels A, B, A give A=5 and B=0.
            if (Double.isNaN(value))
                value = 0;

            if (aggregateTable.containsKey(key))
                aggregateTable.set(key, aggregateTable.get(key) + value);
            else {
                aggregateTable.add(key, value);
                tableKeys.appendItem(key);
            }
        }

        // Entries are emitted in tableKeys order, and the finally block disposes the iterator even
        // if appending fails.
        ObjectIterator<String> keys = tableKeys.objectIterator();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                BoxStats box = new BoxStats(this);
                box.name = key;
                box.value = aggregateTable.get(key);
                points.appendItem(box);
            }
        } finally {
            if (ObjectConverter.isInstance(keys, Disposable.class))
                keys.dispose();
        }
    }

    /**
     * Splits the values into histogram bins, with optional overflow and underflow bins.
     */
    public final void buildHistogram() {
        double binSize;
        ThreeDFormat2 axisOptions = (ThreeDFormat2) source.getChart().primaryAxes.getPrimaryAxis();
        // With levelCount 1 the bin width comes from the data; otherwise the axis aspectRatio is
        // used directly as the width.
        if (((ThreeDFormat2) source.getChart().primaryAxes.getPrimaryAxis()).levelCount == 1) {
            int n = source.dataPoints.items.size;
            double sum = 0;
            for (int i = 0; i < n; i++)
                if (!Double.isNaN(valueOf(source.dataPoints.getItem(i))))
                    sum += valueOf(source.dataPoints.getItem(i));
            // n counts every point, including the NaN ones that the sum skips.
            double mean = sum / n;
            double ss = 0;
            for (int i = 0; i < n; i++) {
                double v = valueOf(source.dataPoints.getItem(i));
                if (!Double.isNaN(v))
                    ss += ValueConverter.powerOrNaN(v - mean, 2);
            }

            // Scott's rule: 3.5 * standard deviation / cube root of the count.
            double sd = Math.sqrt(ss / (n - 1));
            // Example: 8 points with standard deviation 2 give h = 2 * 3.5 / 8^(1/3) = 7 / 2 =
            // 3.5.
            double h = sd * 3.5 / ValueConverter.powerOrNaN(source.dataPoints.items.size, 1.0f / 3.0f);
            // Widths of 1 or more are floored, so 3.5 becomes 3; widths below 1 keep their
            // fraction.
            binSize = h < 1 ? h : Math.floor(h);
        }
        else
            binSize = axisOptions.aspectRatio;

        // The one-element arrays act as out parameters for computeRange.
        double[] low = { 0.0 }, high = { 0.0 };
        computeRange(low, high);

        double low2 = low[0];
        double high2 = high[0];
        double max = 0, min = 0;
        // When either flag is set, values above rotationAngle are counted as overflow (unless
        // locked), and values at or below skew are counted as underflow (unless roundCorners).
        if (axisOptions.sorted || axisOptions.mirrored) {
            for (int i = 0; i < source.dataPoints.items.size; i++) {
                double v = valueOf(source.dataPoints.getItem(i));
                if (!axisOptions.locked && v > axisOptions.rotationAngle)
                    max++;
                if (!axisOptions.roundCorners && v <= axisOptions.skew)
                    min++;
            }
            // The cutoffs only narrow the range. A cutoff outside the data range leaves high2 or
            // low2 at the data bound.
            if (!axisOptions.locked && axisOptions.rotationAngle < high2)
                high2 = axisOptions.rotationAngle;
            if (!axisOptions.roundCorners && axisOptions.skew > low2)
                low2 = axisOptions.skew;
        }

        double start = low2;
        // The bin count is the range divided by the width, rounded up. Example: low2=0, high2=10,
        // binSize=3 gives ceil(3.33)=4 bins.
        int binCount = ObjectConverter.toInt32(ValueConverter.ceilDouble((high2 - low2) / binSize), 14);
        for (int i = 0; i < binCount; i++) {
            BoxStats bin = new BoxStats(this);
            // The second argument both supplies the upper edge and advances start, so each bin
            // begins where the previous one ended. Example: [0, 3], [3, 6], [6, 9], [9, 12].
            bin.name = StringUtils.format("[{0}, {1}]", start, start += binSize);
            points.appendItem(bin);
        }

        for (int i = 0; i < source.dataPoints.items.size; i++) {
            double v = valueOf(source.dataPoints.getItem(i));
            if (Double.isNaN(v))
                continue;
            // These cutoff tests apply even when neither sorted nor mirrored is set.
            if (!axisOptions.locked && v > axisOptions.rotationAngle)
                continue;
            if (!axisOptions.roundCorners && v <= axisOptions.skew)
                continue;
            // The index is ceil((v - low2) / binSize) minus one, except that 0 stays 0, so the
            // lowest value lands in the first bin. Example: with low2=0 and binSize=3, v=3 gives
            // bin 0 (upper edge inclusive) and v=3.1 gives bin 1.
            int bin = ObjectConverter.toInt32(ValueConverter.ceilDouble((v - low2) / binSize), 14);
            if (bin > 0)
                bin--;
            points.getAt(bin).value++;
        }

        // The overflow bin is appended after the regular bins and the underflow bin is inserted
        // before them. Each is added only when its count is positive.
        if (max > 0) {
            BoxStats bin = new BoxStats(this);
            bin.name = StringUtils.concatStrings("> ", ValueConverter.formatDoubleInvariant(axisOptions.rotationAngle));
            bin.value = max;
            points.insert(points.size, bin);
        }
        if (min > 0) {
            BoxStats bin = new BoxStats(this);
            bin.name = StringUtils.concatStrings("<= ", ValueConverter.formatDoubleInvariant(axisOptions.skew));
            bin.value = min;
            points.insert(0, bin);
        }
    }

    /**
     * Converts the data point's value to a double; {@link Double#NaN} indicates no value.
     */
    public final double valueOf(DataPoint n) {
        // Without a loaded external source, the value is the point's stored color data value; null
        // yields NaN, and otherwise it is checked and cast to Double. With a loaded source, the
        // point's scaled value is returned.
        if (!ObjectConverter.castOrNull(source.getChart().seriesCollection, ExternalDataSource.class).loaded) {
            ElementFormat c = (ElementFormat) n;
            if (c.getColorData().value == null)
                return Double.NaN;
            Object value = c.getColorData().value;
            ObjectConverter.checkValue(value);
            return (Double) value;
        }

        return n.getValue().getScale();
    }

    /**
     * Finds the smallest and largest values, starting from the first value that is a number.
     */
    public final void computeRange(double[] min, double[] max) {
        // Index 0 is read unconditionally, so at least one point is required. The first value
        // seeds both bounds, and if it is NaN the scan moves to the first numeric value; if every
        // value is NaN, both bounds stay NaN.
        min[0] = valueOf(source.dataPoints.getItem(0));
        if (Double.isNaN(min[0])) {
            for (int i = 0; i < source.dataPoints.items.size; i++) {
                min[0] = valueOf(source.dataPoints.getItem(i));
                if (!Double.isNaN(min[0]))
                    break;
            }
        }

        max[0] = min[0];
        if (source.dataPoints.items.size > 1) {
            // Comparisons with NaN are false, so NaN points never move the bounds. Example: values
            // NaN, 4, 1, 9 give min 1 and max 9.
            for (int i = 1; i < source.dataPoints.items.size; i++) {
                double v = valueOf(source.dataPoints.getItem(i));
                if (v > max[0])
                    max[0] = v;
                if (v < min[0])
                    min[0] = v;
            }
        }
    }

    /**
     * After buildHistogram, index 0 is the underflow bin when one was added.
     */
    public final BoxStats getPoint(int index) {
        return points.getAt(index);
    }

    /**
     * Returns the series that owns this collection.
     */
    @Override
    public final ParentProvider getParent() {
        return source;
    }

    @Override
    public final ObjectIterator<BoxStats> objectIterator() {
        // All three iteration entry points share the points list's iterator.
        return points.objectIterator();
    }

    @Override
    public Enumerator enumerator() { return objectIterator(); }

    @Override
    public Iterator<BoxStats> iterator() { return objectIterator(); }
}
