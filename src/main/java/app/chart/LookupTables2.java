/*
 * Holds two raw maps, one for each lookup direction, both starting empty.
 */
package app.chart;

import java.util.HashMap;

public class LookupTables2
{

    public HashMap keyToValue;
    public HashMap valueToKey;

    public LookupTables2() {
        keyToValue = new HashMap();
        valueToKey = new HashMap();
    }
}
