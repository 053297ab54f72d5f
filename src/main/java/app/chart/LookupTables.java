/*
 * Two maps, one keyed by name and one by index, both created empty.
 */
package app.chart;

import java.util.HashMap;

public class LookupTables
{

    public LookupTables()
    {
        byName = new HashMap();
        byIndex = new HashMap();
    }

    public HashMap byName;
    public HashMap byIndex;
}
