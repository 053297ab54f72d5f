/*
 * Holds a static NameTable2 of four names, val, x, y and size, built with 1 as its first argument.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DimensionNames
{
    public static final NameTable2 values = 
        new NameTable2(
            1, 
            new String[]{
                "val", 
                "x", 
                "y", 
                "size"
            }
        );
}
