package app.chart;

/**
 * The points of a chart series, by category index: SeriesPoint on the chart context, DataPoint2
 * on the plot context.
 */
public interface PointRow<T extends Options> {
    T get(int index);

    int getCount();
}
