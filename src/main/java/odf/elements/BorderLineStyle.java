/*
 * Maps border line style codes to and from their names through one shared table; names the table
 * lacks parse to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BorderLineStyle {
    public static final NameTable2 BORDER_STYLE = new NameTable2(1, new String[] { "none", "single", "double" });
    
    public static String toName(final int i) {
        // The code is offset by baseIndex to index names, so a code outside the table throws.
        return BORDER_STYLE.names[i - BORDER_STYLE.baseIndex];
    }
    
    public static int parse(String str) {
        return BORDER_STYLE.containsName(str) ? BORDER_STYLE.indexOf(str) : 0;
    }
}
