/*
 * Converts between merge-mode codes and names through one NameTable2, where a code minus the
 * table's baseIndex is the position in its names array.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MergeMode
{
    public static final NameTable2 mergeModes =
        new NameTable2(1, new String[] { "replace", "sum" });

    public static String modeName(int mode) {
        // A code that falls outside the names array after subtracting baseIndex throws
        // ArrayIndexOutOfBoundsException.
        return mergeModes.names[mode - mergeModes.baseIndex];
    }

    public static int parseMode(String name) {
        // A name not in the table yields 0 instead of throwing.
        return mergeModes.containsName(name) ?
            mergeModes.indexOf(name) : 0;
    }
}
