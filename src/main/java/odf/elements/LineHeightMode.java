/*
 * Maps line height mode numbers to the names "fixed" and "variable" and back, returning 0 for a
 * name not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LineHeightMode {
    public static final NameTable2 modeMap = new NameTable2(1, new String[] { "fixed", "variable" });

    public static String toName(int mode) {
        return modeMap.names[mode - modeMap.baseIndex];
    }

    public static int fromName(String name) {
        return modeMap.containsName(name) ? modeMap.indexOf(name) : 0;
    }
}
