/*
 * Holds the target names page, chapter, direction and text and converts both ways: nameAt
 * subtracts the table's base index to reach the array position, and indexOf returns 0 for a name
 * the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TargetNameTable
{
    public static final NameTable2 targetNames;
    
    public static String nameAt(final int i) {
        final NameTable2 table = TargetNameTable.targetNames;
        return table.names[i - table.baseIndex];
    }
    
    public static int indexOf(final String s) {
        return TargetNameTable.targetNames.containsName(s) ? TargetNameTable.targetNames.indexOf(s) : 0;
    }
    
    static {
        targetNames = new NameTable2(1, new String[] { "page", "chapter", "direction", "text" });
    }
}
