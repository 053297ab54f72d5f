/*
 * Pairs a name with an untyped list of items.
 */
package app.chart;

import java.util.ArrayList;

public class StringListEntry {
    public String name;
    public ArrayList items;
}
