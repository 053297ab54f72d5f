/*
 * Names three window states; parseState returns a name's table index, or 0 when unknown.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class WindowState {
    public static final NameTable2 STATES = new NameTable2(1, new String[] {
        "minimized",
        "restored",
        "maximized"
    });

    public static int parseState(String value) {
        return STATES.containsName(value) ? STATES.indexOf(value) : 0;
    }
}
