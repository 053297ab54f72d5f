/*
 * Maps anchor-type names to integer codes and back through a five-name table whose codes start at
 * 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AnchorTypes {

    public static final NameTable2 VALUES;

    /**
     * Subtracts the base, so toName(3) reads names[3 - 1], "paragraph"; 0 has no entry.
     */
    public static String toName(final int index) {
        return VALUES.names[index - VALUES.baseIndex];
    }

    /**
     * Unknown names give 0.
     */
    public static int fromName(String name) {
        return VALUES.containsName(name) ?
            VALUES.indexOf(name) : 0;
    }

    public AnchorTypes() { }

    static {
        VALUES = new NameTable2(1,
            new String[] {
            "page",
            "frame",
            "paragraph",
            "char",
            "as-char"});
    }
}
