/*
 * Holds the two-entry border name table, full and border, built once when the class loads.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BorderType
{
    public static final NameTable2 borderNames;

    public BorderType()
    {
    }

    static 
    {
        borderNames = new NameTable2(1, new String[] {
            "full", "border"
        });
    }
}
