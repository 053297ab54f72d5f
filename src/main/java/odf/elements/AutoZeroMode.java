/*
 * Holds one shared lookup table of the names autoZero, max and min.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AutoZeroMode {
    public static final NameTable2 axisModes = new NameTable2(new String[]{"autoZero", "max", "min"});
}
