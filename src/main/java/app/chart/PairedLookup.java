/*
 * Holds two TableStyleElement values and a HashMap together; the constructor takes them in the
 * order first, table, second.
 */
package app.chart;

import java.util.HashMap;

public class PairedLookup {

    public HashMap table;
    public TableStyleElement first;
    public TableStyleElement second;

    public PairedLookup(TableStyleElement first, HashMap table, TableStyleElement second) {
        this.first = first;
        this.table = table;
        this.second = second;
    }
}
