package app.chart;

import java.util.Comparator;

/**
 * Orders gradient stops by their offset, lowest first.
 */
public class PlacementComparator implements Comparator<Placement> {
    @Override
    public int compare(Placement a, Placement b) {
        return Float.compare(a.offset, b.offset);
    }
}
