/*
 * Maps between layout names such as "from-left" or "spiral-inward-left" and integer codes held in
 * a NameTable2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LayoutNames {
    public static final NameTable2 LAYOUT_NAMES = new NameTable2(1, new String[]{
        "none", "from-left", "from-top", "from-right", "from-bottom", "from-center",
        "from-upper-left", "from-upper-right", "from-lower-left", "from-lower-right",
        "to-left", "to-top", "to-right", "to-bottom", "to-upper-left", "to-upper-right",
        "to-lower-right", "to-lower-left", "path", "spiral-inward-left", "spiral-inward-right",
        "spiral-outward-left", "spiral-outward-right", "vertical", "horizontal",
        "to-center", "clockwise", "counter-clockwise"
    });

    public static String toName(int value) {
        // Subtracts baseIndex to turn a code into an array position; a code outside the table
        // throws ArrayIndexOutOfBoundsException.
        return LAYOUT_NAMES.names[value - LAYOUT_NAMES.baseIndex];
    }

    public static int fromName(String name) {
        // A name missing from the table falls back to 0 instead of being looked up.
        return LAYOUT_NAMES.containsName(name) ? LAYOUT_NAMES.indexOf(name) : 0;
    }
}
