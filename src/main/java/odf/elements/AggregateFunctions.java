/*
 * Holds the fixed table of aggregate function names and turns a name into its table index, giving
 * 0 for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AggregateFunctions
{
    public static final NameTable2 aggregateNames;
    
    public static int indexOf(final String s) {
        return AggregateFunctions.aggregateNames.containsName(s) ? AggregateFunctions.aggregateNames.indexOf(s) : 0;
    }
    
    static {
        aggregateNames = new NameTable2(1, new String[] { "average", "count", "countNums", "max", "min", "product", "stdDev", "stdDevp", "sum", "var", "varp" });
    }
}
