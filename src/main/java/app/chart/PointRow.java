package app.chart;

/**
 * The points of a chart series, by category index.
 */
public interface PointRow {
    SeriesPoint get(int index);

    int getCount();
}
