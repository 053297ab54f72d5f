/*
 * Maps the visibility names all, placeholders and none to their table index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ElementVisibility
{
    public static final NameTable2 visibilityValues;
    
    /**
     * A name not found in the table gives 0 instead of a table index.
     */
    public static int parseVisibility(final String s) {
        if (ElementVisibility.visibilityValues.containsName(s)) {
            return ElementVisibility.visibilityValues.indexOf(s);
        }
        return 0;
    }
    
    static {
        visibilityValues = new NameTable2(1, new String[]{"all", "placeholders", "none"});
    }
}
