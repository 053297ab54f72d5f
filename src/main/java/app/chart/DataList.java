/*
 * Holds the entries of one chart series, returning each item cast to ShapeLayer2 by index.
 */
package app.chart;

public class DataList extends ItemList15 {

	@Override
	public Object get(int i) {
		return (ShapeLayer2) items.get(i);
	}

	public DataList(ChartSeries bs) {
		series = bs;
	}

	public ShapeLayer2 entryAt(int i) {
		return (ShapeLayer2) items.get(i);
	}

	public ChartSeries series;
}
