/*
 * Maps a selection mode name to the table's indexOf result, and returns 0 for any name not in the
 * table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SelectionModeParser {
    public static final NameTable2 modes = new NameTable2(1, new String[]{"none", "row", "column", "both"});

    public static int parseMode(String name) {
        return modes.containsName(name) ? modes.indexOf(name) : 0;
    }
}
