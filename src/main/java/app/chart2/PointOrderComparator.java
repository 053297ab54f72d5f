package app.chart2;

import app.text.BaseComparer;

public class PointOrderComparator extends BaseComparer {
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
