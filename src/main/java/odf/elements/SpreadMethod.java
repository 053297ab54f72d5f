/*
 * Maps the names pad, reflect and repeat to table indexes. parseSpreadMethod returns 0 for any
 * name the table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SpreadMethod {
    public static final NameTable2 spreadMethods;
    
    static {
        spreadMethods = new NameTable2(1, new String[]{"pad", "reflect", "repeat"});
    }
    
    public static int parseSpreadMethod(final String s) {
        int index;
        if (SpreadMethod.spreadMethods.containsName(s)) {
            index = SpreadMethod.spreadMethods.indexOf(s);
        }
        else {
            index = 0;
        }
        return index;
    }
}
