/*
 * Orders DataPoint objects by the value the DataLabels series reports for each, via
 * ValueConverter.compareDouble. Both arguments must be DataPoint instances.
 */
package app.chart2;

import app.text.Comparer;
import app.wmf.math.ValueConverter;

public class DataPointComparer extends Comparer {
	public final DataLabels series;

	public DataPointComparer(DataLabels series) {
		this.series = series;
	}

	@Override
	public int compare(Object x, Object y) {

		DataPoint dataPoint = (DataPoint) x;
		DataPoint dataPoint2 = (DataPoint) y;

		int num;
		double num2 = series.valueOf(dataPoint);
		double num3 = series.valueOf(dataPoint2);
		int num4 = ValueConverter.compareDouble(num2, num3);
		num = num4;
		return num;
	}
}
