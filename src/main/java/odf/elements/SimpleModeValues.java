/*
 * Converts a mode code to and from the single name "simple".
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SimpleModeValues
{

    public SimpleModeValues()
    {
    }

    public static final NameTable2 MODE_TABLE = new NameTable2(1, new String[] {
        "simple"
    });

    /**
     * The code minus the table's baseIndex indexes the names.
     */
    public static String formatMode(int mode)
    {
        NameTable2 table = SimpleModeValues.MODE_TABLE;
        return table.names[mode - table.baseIndex];
    }

    public static int parseMode(String value)
    {
        // A name that is not in the table gives 0 instead of a table code.
        if (MODE_TABLE.containsName(value))
            return MODE_TABLE.indexOf(value);
        else
            return 0;
    }

}
