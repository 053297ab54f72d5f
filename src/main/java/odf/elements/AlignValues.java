/*
 * Holds a name table of five short keywords, built once when the class loads, and parse turns a
 * keyword into its position in that table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignValues {

    public static final NameTable2 VALUES = _addInstances();

    private static NameTable2 _addInstances() {
        NameTable2 instance = new NameTable2(
                new String[]
                        {
                                "t",
                                "ctr",
                                "b",
                                "just",
                                "dist"
                        });
        return instance;
    }

    /**
     * Narrows the int that VALUES.indexOf returns to a byte, so callers get the keyword's table
     * position in a byte.
     */
    public static byte parse(String value) {
        return (byte)VALUES.indexOf(value);
    }

}
