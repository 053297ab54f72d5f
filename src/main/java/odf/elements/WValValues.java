package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The WordprocessingML highlight colors (w:highlight w:val). Codes start at 1; 0 means a name not
 * in the table.
 */
public class WValValues {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] {
        "black", "blue", "cyan", "green", "magenta", "red", "yellow", "white", "darkBlue", "darkCyan",
        "darkGreen", "darkMagenta", "darkRed", "darkYellow", "darkGray", "lightGray", "none"
    });
}
