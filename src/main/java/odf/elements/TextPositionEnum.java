/*
 * Converts between text position keywords and integer codes through one shared name table,
 * returning 0 for keywords the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextPositionEnum {
    public static final NameTable2 positions = new NameTable2(1, new String[] {"automatic", "above", "below", "center"});

    public static String toName(int value) {
        return positions.names[value - positions.baseIndex];
    }

    public static int fromName(String name) {
        boolean t_CondResult = positions.containsName(name);
        if (t_CondResult) {
            return positions.indexOf(name);
        } else {
            return 0;
        }
    }
}
