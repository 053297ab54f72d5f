/*
 * Pairs an index and a name with an initially empty item list.
 */
package app.chart;

import java.util.ArrayList;

public class NamedGroup {
    public int index;
    public ArrayList items;
    public String name;

    public NamedGroup(int index, String name) {
        this.index = index;
        this.name = name;
        this.items = new ArrayList();
    }
}
