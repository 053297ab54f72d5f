/*
 * Maps between the in and out direction names and integer ids through one shared table;
 * directionName offsets the id by the table's baseIndex before indexing names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class Direction2
{
    public static final NameTable2 directionNames;

    public Direction2()
    {
    }

    public static String directionName(int typeId)
    {
        return directionNames.names[typeId - directionNames.baseIndex];
    }

    public static int parseDirection(String name)
    {
        return directionNames.indexOf(name);
    }

    static 
    {
        directionNames = new NameTable2(new String[] {
            "in", "out"
        });
    }
}
