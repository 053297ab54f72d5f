/*
 * Converts iteration mode names to table indexes and back; modeName subtracts MODES.baseIndex
 * before indexing names, and modeIndex returns 0 for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class IterationModeTable {

    public static final NameTable2 MODES = new NameTable2(
            1,
            new String[]{
                    "iterative",
                    "once-concurrent",
                    "once-successive"
            }
    );

    public static String modeName(int index) {
        return MODES.names[index - MODES.baseIndex];
    }

    public static int modeIndex(String mode) {
        return MODES.containsName(mode)
                ? MODES.indexOf(mode)
                : 0;
    }
}
