package app.chart2;

import java.util.Comparator;

public class PointOrderComparator implements Comparator<Object> {
    @Override
    public int compare(Object x, Object y) {
        BoxStats first = (BoxStats) x;
        BoxStats second = (BoxStats) y;
        // Orders by value descending, then by index ascending; it never returns 0, even for
        // equal points.
        if (first.value == second.value ? first.index >= second.index : !(first.value > second.value)) {
            return 1;
        }
        return -1;
    }

    public PointOrderComparator(DataLabels dataSeries2) {
    }
}
