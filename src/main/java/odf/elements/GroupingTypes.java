/*
 * Holds the grouping names span, cycle and repeat, and maps a name to its table index, or to 0
 * when the name is absent.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class GroupingTypes
{
    public static final NameTable2 groupingNames;
    
    public static int indexOf(final String s) {
        return GroupingTypes.groupingNames.containsName(s) ? GroupingTypes.groupingNames.indexOf(s) : 0;
    }
    
    static {
        groupingNames = new NameTable2(1, new String[] { "span", "cycle", "repeat" });
    }
}
