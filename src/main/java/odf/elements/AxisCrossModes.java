/*
 * Holds one shared table of four axis-crossing names, built once at class load; unlike the
 * alignment table, its constructor gets a leading 1 before the names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AxisCrossModes {
    public static final NameTable2 crossModes = new NameTable2
    (
        1,
        new String[] {
            "in",
            "out",
            "cross",
            "none"
        }
    );
}
