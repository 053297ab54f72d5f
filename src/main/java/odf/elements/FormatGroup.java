/*
 * Maps a fill type name to its index in FILL_TYPE_NAMES, returning 0 for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FormatGroup {
    public static final NameTable2 FILL_TYPE_NAMES = new NameTable2(1,
            new String[]{"none", "solid", "bitmap", "gradient", "hatch"});

    public static int fillTypeIndex(String name) {
        return FILL_TYPE_NAMES.containsName(name) ? FILL_TYPE_NAMES
                .indexOf(name) : 0;
    }
}
