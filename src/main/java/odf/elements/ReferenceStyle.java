/*
 * Keeps the reference-style names A1 and R1C1 in a NameTable2, and parseRefStyle returns 0 for any
 * name missing from it.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ReferenceStyle
{
    public static final NameTable2 REF_STYLES;
    
    public static int parseRefStyle(final String name) {
        return ReferenceStyle.REF_STYLES.containsName(name) ? ReferenceStyle.REF_STYLES.indexOf(name) : 0;
    }
    
    static {
        REF_STYLES = new NameTable2(1, new String[]{"A1", "R1C1"});
    }
}
