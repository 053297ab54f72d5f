/*
 * Holds the visibility names visible, hidden and veryHidden, and maps a name to its table index,
 * or to 0 when the name is absent.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VisibilityStates
{
    public static final NameTable2 visibilityNames;
    
    public static int indexOf(final String s) {
        return VisibilityStates.visibilityNames.containsName(s) ? VisibilityStates.visibilityNames.indexOf(s) : 0;
    }
    
    static {
        visibilityNames = new NameTable2(1, new String[] { "visible", "hidden", "veryHidden" });
    }
}
