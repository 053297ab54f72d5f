/*
 * Converts between toggle state names and integer codes through STATE_NAMES; fromName returns 0
 * for unknown names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ToggleStates {
    public static final NameTable2 STATE_NAMES = new NameTable2(1,
            new String[]{"enabled", "disabled"});

    public static String toName(int value) {
        NameTable2 table = ToggleStates.STATE_NAMES;
        // Subtracts baseIndex before indexing, so only two values are valid and others throw
        // ArrayIndexOutOfBoundsException.
        return table.names[value - table.baseIndex];
    }

    public static int fromName(String name) {
        return STATE_NAMES.containsName(name) ? STATE_NAMES.indexOf(name) : 0;
    }
}
