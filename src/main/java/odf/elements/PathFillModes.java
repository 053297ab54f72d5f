/*
 * Name table holding the two path fill modes, normal and strict.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PathFillModes {
    public static final NameTable2 PATH_FILL_MODES;

    static {
        PATH_FILL_MODES = new NameTable2(1, new String[]{"normal", "strict"});
    }
}
