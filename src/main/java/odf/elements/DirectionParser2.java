/*
 * Maps a direction name to its position in DIRECTION_TABLE through parseDirection, returning 0 for
 * any name the table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DirectionParser2 {
    public DirectionParser2() {
    }

    public static int parseDirection(String value) {
        return DIRECTION_TABLE.containsName(value) ? DIRECTION_TABLE.indexOf(value) : 0;
    }

    public static final NameTable2 DIRECTION_TABLE = new NameTable2(1, new String[] {
            "none", "one", "branch"
    });
}
