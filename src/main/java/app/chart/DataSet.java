package app.chart;

/**
 * The points of one chart series, in category order.
 */
public class DataSet extends ItemList15<SeriesPoint> implements PointRow<SeriesPoint> {
    public ChartContext4 owner;
    public ElementNode element;

    public DataSet(ChartContext4 owner, ElementNode element) {
        this.owner = owner;
        this.element = element;
    }

    public SeriesPoint getItemAt(int index) {
        return this.items.get(index);
    }

    public SeriesPoint getItem(int index) {
        return this.items.get(index);
    }

    public SeriesPoint itemAt(int index) {
        return this.items.get(index);
    }

    public SeriesPoint getAt(int index) {
        return this.items.get(index);
    }

    public SeriesPoint getPoint(int index) {
        return this.items.get(index);
    }

    public SeriesPoint entryAt(int index) {
        return this.items.get(index);
    }

    public SeriesPoint getEntry(int index) {
        return this.items.get(index);
    }

    public SeriesPoint pointAt(int index) {
        return this.items.get(index);
    }
}
