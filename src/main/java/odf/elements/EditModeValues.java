/*
 * Maps the edit-mode names view, edit and backwardCompatible to integer codes and back, and
 * parseValue returns 0 for any name not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class EditModeValues
{
    public static final NameTable2 VALUES = new NameTable2(1, new String[] { "view", "edit", "backwardCompatible" });

    public static String getValueName(int value)
    {
        return VALUES.names[value - VALUES.baseIndex];
    }

    public static int parseValue(String value)
    {
        return VALUES.containsName(value) ? VALUES.indexOf(value) : 0;
    }

}
