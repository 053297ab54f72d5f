package app.chart;

/**
 * The data points of one series, in point order. Each lookup form its callers use returns the
 * point at the index.
 */
public class DataPointList extends ItemList15<DataPoint2> implements PointRow<DataPoint2> {
    public PlotContext context;
    public Series series;

    public DataPointList(PlotContext context, Series series) {
        this.context = context;
        this.series = series;
    }

    public DataPoint2 getItem(int index) {
        return get(index);
    }

    public DataPoint2 getItemAt(int index) {
        return get(index);
    }

    public DataPoint2 itemAt(int index) {
        return get(index);
    }

    public DataPoint2 pointAt(int index) {
        return get(index);
    }

    public DataPoint2 getPoint(int index) {
        return get(index);
    }

    public int size() {
        return getCount();
    }
}
