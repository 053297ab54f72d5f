/*
 * Holds a static NameTable2 of eight data-type names, built with a leading argument of 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DataTypes2 {
    public static final NameTable2 DATA_TYPES = new NameTable2(
        1,
        new String[] {"boolean", "short", "int", "long", "double", "string", "datetime", "base64Binary"}
    );

    public DataTypes2() { }
}
