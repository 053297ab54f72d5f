package app.chart;

import java.util.ArrayList;

/**
 * The gradient stops of a shape fill, in the order they were added.
 */
public class PlacementList {
    public ArrayList<Placement> entries = new ArrayList<Placement>();

    public int getCount() {
        return entries.size();
    }
}
