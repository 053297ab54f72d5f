/*
 * Maps four calc-mode names to codes starting at 1 and back through one shared table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CalcModeValues2 {
    public static final NameTable2 calcModes = new NameTable2(1, new String[] {
        "discrete", "linear", "paced", "spline"
    });

    public static String nameOf(int index) {
        // Subtracts the base, so code 4 gives names[3], "spline".
        return calcModes.names[index - calcModes.baseIndex];
    }

    public static int parse(String value) {
        if (!calcModes.containsName(value)) {
            return 0;
        }
        return calcModes.indexOf(value);
    }
}
