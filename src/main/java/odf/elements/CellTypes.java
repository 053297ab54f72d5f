/*
 * Maps spreadsheet cell type codes, such as "s" or "inlineStr", to small numbers through one
 * shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Cell types.
 */
public class CellTypes
{
    public static final NameTable2 cellTypes = new NameTable2(0, new String[]
            {
                    "b", "n", "e", "s", "str", "inlineStr", "d"
            });

    public static byte parseCellType(String val)
    {
        // The table position is narrowed to a byte.
        return (byte)cellTypes.indexOf(val);
    }
}
