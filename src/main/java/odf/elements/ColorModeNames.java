/*
 * Maps color-mode names to indices and back through one shared NameTable2, which is built with 1
 * and twelve names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ColorModeNames {
    public static final NameTable2 names = new NameTable2(1, new String[]{
        "color",
        "auto",
        "grayScale",
        "lightGrayScale",
        "inverseGray",
        "grayOutline",
        "highContrast",
        "black",
        "white",
        "hide",
        "undrawn",
        "blackTextAndLines"
    });

    public static String nameOf(int index) {
        // Subtracts the table's baseIndex before indexing the names array, so an index below the
        // base or past the end throws ArrayIndexOutOfBoundsException.
        return names.names[index - names.baseIndex];
    }

    public static int indexOf(String name) {
        return names.indexOf(name);
    }
}
