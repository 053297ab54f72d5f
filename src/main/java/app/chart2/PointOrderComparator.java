package app.chart2;

import app.text.BaseComparer;

public class PointOrderComparator extends BaseComparer {
    @Override
    public int compare(Object x, Object y) {
        BoxStats first = (BoxStats) x;
        BoxStats second = (BoxStats) y;
        // Orders by position descending, then by order ascending; it never returns 0, even for
        // equal points.
        if (first.position == second.position ? first.order >= second.order : !(first.position > second.position)) {
            return 1;
        }
        return -1;
    }

    public PointOrderComparator(DataLabels dataSeries2) {
    }
}
