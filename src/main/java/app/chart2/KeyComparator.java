package app.chart2;

import java.util.Comparator;

/**
 * Orders the data points of one box-and-whisker category by their values, smallest first, as
 * the aggregated data reads them (DataLabels.valueOf), so the quartiles can be taken in order.
 */
public class KeyComparator implements Comparator<DataPoint> {
    private final DataLabels data;

    public KeyComparator(DataLabels data) {
        this.data = data;
    }

    @Override
    public int compare(DataPoint x, DataPoint y) {
        return Double.compare(data.valueOf(x), data.valueOf(y));
    }
}
