/*
 * Maps six style names to indices through a name table built with base 1. Unknown names give 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ScatterStyles {

    public static final NameTable2 styleNames = new NameTable2(1,
        new String[]{"none", "line", "lineMarker", "marker",
        "smooth", "smoothMarker"});

    public static int parseStyle(String name) {
        return styleNames.containsName(name)
            ? styleNames.indexOf(name)
            : 0;
    }

}
