/*
 * Maps a display option name to its position in DISPLAY_TABLE through parseDisplay; names outside
 * the seven-entry table give 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DisplayOptions {
    public DisplayOptions() {
    }

    public static int parseDisplay(String value) {
        return DISPLAY_TABLE.containsName(value) ? DISPLAY_TABLE.indexOf(value) : 0;
    }

    public static final NameTable2 DISPLAY_TABLE = new NameTable2(1, new String[] {
            "none", "normal", "data",
            "all", "origin", "button",
            "topRight"
    });
}
