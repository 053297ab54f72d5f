/*
 * Converts in both directions between selection type names and numbers, using a table created with
 * base index 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SelectionTypes
{
    public static final NameTable2 SELECTION_TYPES = new NameTable2(1, new String[]{
        "all", "doc", "node", "norm", "nonNorm", "asst",
        "nonAsst", "parTrans", "pres", "sibTrans"});

    public static String selectionTypeName(int value)
    {
        // Subtracts baseIndex because names is a zero-based array; a value outside the table's
        // range throws an index exception.
        return SELECTION_TYPES.names[(value - SELECTION_TYPES.baseIndex)];
    }

    public static int parseSelectionType(String name)
    {
        // 0 marks a name not in the table.
        return SELECTION_TYPES.containsName(name) ? SELECTION_TYPES.indexOf(name) : 0;
    }
}
