/*
 * Maps "replace", "modulate" and "blend" to stored int codes and back. indexOf returns 0 for
 * unknown names, and nameOf subtracts baseIndex to find the name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BlendModeValues {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] { "replace", "modulate", "blend" });

    public static String nameOf(final int n) {
        return BlendModeValues.VALUES.names[n - BlendModeValues.VALUES.baseIndex];
    }

    public static int indexOf(final String s) {
        if (BlendModeValues.VALUES.containsName(s)) {
            return BlendModeValues.VALUES.indexOf(s);
        }
        return 0;
    }
}
