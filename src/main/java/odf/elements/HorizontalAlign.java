/*
 * Names four horizontal alignments, left to justify; alignName turns an id into its name by
 * subtracting the table's baseIndex from it.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class HorizontalAlign
{
    public static final NameTable2 alignNames;

    public HorizontalAlign()
    {
    }

    public static String alignName(int typeId)
    {
        return alignNames.names[typeId - alignNames.baseIndex];
    }

    static 
    {
        alignNames = new NameTable2(1, new String[] {
            "left", "center", "right", "justify"
        });
    }
}
