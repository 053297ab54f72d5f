/*
 * Converts between clip-frame names and integer codes through a shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ClipFrameOptions {
    public static final NameTable2 clipFrameValues = new NameTable2(
        1,
        new String[]{
            "clip",
            "auto-create-new-frame"
        }
    );

    public static String nameOf(int value) {
        NameTable2 table = ClipFrameOptions.clipFrameValues;
        // Example: with baseIndex 1, value 2 reads names[1], "auto-create-new-frame"; a value
        // below the base index or past the table makes the array access throw.
        return table.names[value - table.baseIndex];
    }

    public static int parseClipFrame(String name) {
        return clipFrameValues.containsName(name) ? clipFrameValues.indexOf(name) : 0;
    }
}
