/*
 * Turns a text animation number into its name from a four-name table, subtracting the table's base
 * index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextAnimationType {
    public static final NameTable2 animationNames = new NameTable2(1, new String[] { "none", "scroll",
            "alternate", "slide" });

    public static String toName(int animationType) {
        return animationNames.names[animationType - animationNames.baseIndex];
    }
}
