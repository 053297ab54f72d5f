/*
 * Turns pen state names into numeric codes through one name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PenStates {
    public static int toPenStateCode(String name)  {
        // Names not in the table give 0 rather than indexOf's result for a miss.
        return PEN_STATE_NAMES.containsName(name) ? PEN_STATE_NAMES.indexOf(name) : 0;
    }

    public static final NameTable2 PEN_STATE_NAMES = new NameTable2(1, new String[] { "penDown", "penUp", "indeterminate" });
}
