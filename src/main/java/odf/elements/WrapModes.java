/*
 * Maps "no-wrap" and "wrap" to codes from a name table built with base 1; parseWrap returns 0 for
 * any other name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class WrapModes
{
    public static final NameTable2 wrapModes;

    public static int parseWrap(final String wrap) {
        int value = 0;
        if (WrapModes.wrapModes.containsName(wrap)) {
            value = WrapModes.wrapModes.indexOf(wrap);
        }
        return value;
    }

    static {
        wrapModes = new NameTable2(1, new String[] { "no-wrap", "wrap" });
    }
}
