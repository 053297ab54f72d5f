/*
 * Holds a name table of four reference keywords, built once at class load with a leading 1 passed
 * alongside the names. No lookup helpers are declared here, so callers use VALUES directly.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MarginPageTextCharTypes {

    public static final NameTable2 VALUES = _addInstances();

    private static NameTable2 _addInstances() {
        NameTable2 instance = new NameTable2(
                1, new String[]
                        {
                                "margin",
                                "page",
                                "text",
                                "char"
                        });
        return instance;
    }

}
