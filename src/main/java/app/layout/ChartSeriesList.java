/*
 * Builds chart series on a shared PlotModel. createSeries names a new series, applies style
 * properties chosen by the model's chart type, numbers it by its position, attaches a cache of its
 * values and appends it to the model's series list. addCategorySeries checks the label and value
 * arrays, creates the series the same way, then gives it a cache of category labels as its data
 * source. getSeries and the iterator read the model's list directly, so they see every series
 * added by either method.
 */
package app.layout;

import java.util.Iterator;

public class ChartSeriesList implements Iterable<Series> {

    /**
     * Every method reads or appends to this model's series list; createSeries also reads its chart
     * type.
     */
    public PlotModel workbook;

    public ChartSeriesList(PlotModel workbook) {
        this.workbook = workbook;
    }

    public Series addCategorySeries(String name, String[] categoryLabels,
                                    double[] values) {
        // A null value array is rejected here; the two checks below reject empty arrays and
        // mismatched sizes, so 3 labels with 3 values pass while 3 labels with 2 values throw.
        if (values == null) {
            throw new IllegalArgumentException("Data arrays must not be null.");
        }
        if (categoryLabels.length <= 0 || values.length <= 0) {
            throw new IllegalArgumentException(
                    "Data arrays must not be empty.");
        }
        if (categoryLabels.length != values.length) {
            throw new IllegalArgumentException(
                    "Data arrays must be of the same size.");
        }

        // createSeries has already appended the series to the model by the time the category cache
        // is attached below.
        Series series = createSeries(name, values);
        SeriesData data = series.getData();

        // build category cache
        RunList cache = new RunList(1, false);
        // Each label is stored with its zero-based position, so label i lines up with value i in
        // the number cache.
        int index = 0;
        for (String label : categoryLabels) {
            cache.addItem(new LabelledNumber(index, label));
            index++;
        }
        // Fill, set the count, then snapshot: the same order buildNumberCache uses.
        cache.cachedCount = categoryLabels.length;
        cache.snapshotCurrent();
        data.source = cache;

        return series;
    }

    public final Series createSeries(String name, double[] values) {
        Series series = new Series(workbook);
        series.setName(name);
        // Property 5 starts as an empty ElementProperties; several chart-type branches below
        // replace it.
        series.getStyle().properties.put(5, new ElementProperties());

        // configure chart-specific visual properties
        switch (workbook.getChartType()) {
            case 7:
            case 8:
            case 9:
            case 12: {
                ElementProperties stroke = new ElementProperties();
                stroke.patternSpec = new ShapeStyle2();
                IndexedOperand operand = new IndexedOperand();
                operand.index = 1;
                stroke.resolveFillPattern().setProp(9, new ModelNode(operand));
                stroke.resolveFillPattern().setPrimaryValue(19050.0);

                series.getStyle().properties.put(5, stroke);
                break;
            }
            case 6:
                addIndexSeries(series, 1);
                configureAxis(series);
                break;
            case 2:
            case 5:
                addIndexSeries(series, 5);
                break;
            case 4:
                addIndexSeries(series, 5);
                configureAxis(series);
                break;
            default:
                break;
        }

        // Both fields take the list size before appending, so the first series gets 0 and the
        // third gets 2.
        series.position = series.index = workbook.getSeries().size();

        series.getValues().source = buildNumberCache(values);

        // This takes its source from the values just assigned, so it must follow the line above.
        series.getCache().source = series.getValues().resolveSource();

        // The series is appended only after it is fully configured.
        workbook.getSeries().add(series);

        return series;
    }

    public Series getSeries(int index) {
        return workbook.getSeries().get(index);
    }

    /**
     * Stores the orientation as entry 0 of a new StateHolder under property 4, replacing any
     * earlier property 4.
     */
    public static void addIndexSeries(Series series, int orientation) {
        StateHolder lines = new StateHolder();
        lines.values.setEntry(0, orientation);
        series.getStyle().properties.put(4, lines);
    }

    /**
     * Replaces property 5 with a stroke whose fill pattern holds a ContourlessWrap under prop 9,
     * alignment 0 and primary value 19050.0.
     */
    public static void configureAxis(Series series) {
        ElementProperties stroke = new ElementProperties();
        stroke.patternSpec = new ShapeStyle2();
        stroke.resolveFillPattern().setProp(9, new ContourlessWrap());
        stroke.resolveFillPattern().setAlignment(0);
        stroke.resolveFillPattern().setPrimaryValue(19050.0);
        series.getStyle().properties.put(5, stroke);
    }

    /**
     * NaN values are skipped but still advance the index, so positions match the input: {1.0, NaN,
     * 3.0} stores items at 0 and 2 with cachedCount 3.
     */
    public static RunList buildNumberCache(double[] values) {
        RunList cache = new RunList(2, false);
        int i = 0;
        for (double value : values) {
            if (!Double.isNaN(value)) {
                cache.addItem(new NumberValue4(i, value, "General"));
            }
            i++;
        }
        cache.cachedCount = values.length;
        cache.snapshotCurrent();
        return cache;
    }

    @Override
    public Iterator<Series> iterator() {
        return workbook.getSeries().iterator();
    }

}
