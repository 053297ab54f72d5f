/*
 * Holds the fifteen marker symbol names, such as square, circle and star, as a name table whose
 * codes start at base index 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MarkerSymbolValues {

    public static final NameTable2 symbols = new NameTable2(
        1, //base index
        new String[]{
        "square",
        "diamond",
        "arrow-down",
        "arrow-up",
        "arrow-right",
        "arrow-left",
        "bow-tie",
        "hourglass",
        "circle",
        "star",
        "x",
        "plus",
        "asterisk",
        "horizontal-bar",
        "vertical-bar"
        }
    );
}
