/*
 * Converts between the names value and formula and their integer codes through one shared name
 * table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueTypeCodes2
{
    public static final NameTable2 VALUE_FORMULA_TABLE;
    
    /**
     * n must lie within the table's index range.
     */
    public static String toName(final int n) {
        return ValueTypeCodes2.VALUE_FORMULA_TABLE.names[n - ValueTypeCodes2.VALUE_FORMULA_TABLE.baseIndex];
    }
    
    public static int fromName(final String s) {
        // Unknown names give 0.
        return ValueTypeCodes2.VALUE_FORMULA_TABLE.containsName(s) ? ValueTypeCodes2.VALUE_FORMULA_TABLE.indexOf(s) : 0;
    }
    
    static {
        VALUE_FORMULA_TABLE = new NameTable2(1, new String[]{"value", "formula"});
    }
}
