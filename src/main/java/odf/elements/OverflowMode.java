/*
 * Parses the overflow or clip mode name into a byte id, taking the shared name table's indexOf
 * result and narrowing it to byte.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class OverflowMode
{
    public static final NameTable2 overflowNames;

    public OverflowMode()
    {
    }

    public static byte parseOverflow(String name)
    {
        return (byte)overflowNames.indexOf(name);
    }

    static 
    {
        overflowNames = new NameTable2(new String[] {
            "overflow", "clip"
        });
    }
}
